/*
 * Builds a non-cancellable message dialog whose only button dismisses it and, for kind 1, also
 * finishes the activity; any other kind leaves the screen open.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message of the card screens in a dialog; kind 1 closes the screen when dismissed.
 */
public class HttpCommunicationDialogHelper {

	private final Activity activity;

	public HttpCommunicationDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void showMessage(String message, final int kind) {
		// Nothing is shown for a finishing activity, so no dialog is attached to a closing window.
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.dismiss();
					if (kind == 1) {
						activity.finish();
					}
				})
				.show();
	}
}
