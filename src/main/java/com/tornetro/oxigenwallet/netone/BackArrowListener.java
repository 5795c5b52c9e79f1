/*
 * Closes the current screen when the back arrow is tapped.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.view.View;

/**
 * The action bar's back arrow: leaves the screen.
 */
class BackArrowListener implements View.OnClickListener {

	private final Activity activity;

	BackArrowListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only this activity is finished; earlier screens stay on the back stack.
		activity.finish();
	}
}
