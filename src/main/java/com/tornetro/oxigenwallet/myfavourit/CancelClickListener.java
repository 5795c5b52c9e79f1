/*
 * Closes the favourite's confirmation screen when its close button is tapped.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.view.View;

/** The close button of the favourite's confirmation: leaves it. */
class CancelClickListener implements View.OnClickListener {
	private final MyFavouriteConfirmation activity;

	CancelClickListener(MyFavouriteConfirmation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing only removes this screen; the user returns to whatever activity lies below it.
		activity.finish();
	}
}
