/*
 * Any touch on the state picker puts the keyboard away first.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the state picker puts the keyboard away; the picker opens as usual.
 */
class StateTouchListener implements View.OnTouchListener {

	final NetOneUserRegistration registration;

	StateTouchListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		registration.hideKeyboard();
		// Returning false leaves the event unconsumed, so the spinner still handles it and opens.
		return false;
	}
}
