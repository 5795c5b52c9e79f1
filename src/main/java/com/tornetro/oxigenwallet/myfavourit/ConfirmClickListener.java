/*
 * Closes the favourite's confirmation when OK is tapped; nothing more is sent.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.view.View;

/** The OK button of the favourite's confirmation: done, leaves it. */
class ConfirmClickListener implements View.OnClickListener {
	private final MyFavouriteConfirmation activity;

	ConfirmClickListener(MyFavouriteConfirmation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing only removes this screen and returns to the activity below it.
		activity.finish();
	}
}
