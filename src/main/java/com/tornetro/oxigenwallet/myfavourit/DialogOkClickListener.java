/*
 * Handles OK on the share hint: it closes the dialog, then has the confirmation share its message
 * with the recipient.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.app.Dialog;
import android.view.View;

/** OK on the "share the message" hint: closes it and opens the chosen app with the message to the recipient. */
class DialogOkClickListener implements View.OnClickListener {
	private final MyFavouriteConfirmation activity;
	private final Dialog dialog;

	DialogOkClickListener(MyFavouriteConfirmation activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The recipient number is read when the button is tapped, so it reflects the
		// confirmation's current value.
		activity.shareMessage(activity.recipientNumber);
	}
}
