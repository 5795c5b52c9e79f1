/*
 * Closes the store locator screen when its back arrow is tapped.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;

/** Leaves the store locator. */
class BackArrowListener implements View.OnClickListener {
	private final RoBaseActivity activity;

	BackArrowListener(RoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// finish removes this activity from the back stack.
		activity.finish();
	}
}
