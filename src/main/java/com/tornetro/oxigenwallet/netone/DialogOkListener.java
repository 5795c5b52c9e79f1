/*
 * Serves two modes chosen by whether a dialog was given: with one, OK just closes it; without one,
 * OK asks for confirmation and then cancels SelectedCard.vccCard through Dashboard.vccApi on a new
 * thread, reporting back on the UI thread.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK of a card screen's message dialog: closes the dialog. On the card details it deletes the card
 * (after a confirmation): the card server cancels it.
 */
class DialogOkListener implements View.OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	DialogOkListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * The card details use this form; the null dialog is what selects the delete path in onClick.
	 */
	DialogOkListener(TransactionDetails details) {
		this(details, null);
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			// The dialog is left alone once the activity is finishing; the click is consumed in
			// either case.
			if (!activity.isFinishing()) {
				dialog.dismiss();
			}
			return;
		}
		new android.app.AlertDialog.Builder(activity)
				.setMessage("Are you sure to delete this card? " + SelectedCard.vccCard.getFormattedCard())
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, which) -> new Thread(() -> {
					String error = null;
					try {
						// cancelVCC is a blocking card-server call, hence the worker thread; a
						// VCCApiException becomes a user message carrying its error code.
						com.tornetro.oxigenwallet.Dashboard.vccApi.cancelVCC(SelectedCard.vccCard);
					} catch (com.melnelin.vcc.mobile.api.VCCApiException e) {
						error = "Error Code A " + e.getErrorCode() + ". The card could not be deleted.";
					}
					final String message = error;
					// Toasts, dialogs and finish must run on the main thread, so the result is
					// posted back; success closes the details screen.
					activity.runOnUiThread(() -> {
						if (message != null) {
							DebugLog.showError(activity, message);
						} else {
							android.widget.Toast.makeText(activity, "Card deleted successfully", android.widget.Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					});
				}).start())
				.show();
	}
}
