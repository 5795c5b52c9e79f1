package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK of a card screen's message dialog: closes the dialog.
 */
class DialogOkListener implements View.OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	DialogOkListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
