/*
 * Blocks the city picker until a state is chosen.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.MotionEvent;
import android.view.View;

/**
 * The city picker opens only once a state is chosen; before that it asks for the state.
 */
class CityTouchListener extends StateTouchListener {

	CityTouchListener(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);
		// Position 0 or below counts as no state chosen.
		if (registration.stateSpinner.getSelectedItemPosition() <= 0) {
			// The toast fires only on finger up, so one tap gives one toast rather than one per
			// down or move event.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				DebugLog.toast("Please select state first", registration);
			}
			// Returning true consumes the touch so the spinner does not open; false lets it open
			// as usual.
			return true;
		}
		return false;
	}
}
