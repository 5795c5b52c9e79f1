/*
 * Copies the selected card's number from SelectedCard.vccCard to the clipboard as plain text,
 * confirms with a toast, and closes the details screen's copy dialog.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * OK of the copy dialog: the card number goes on the clipboard.
 */
class DialogCloseListener implements View.OnClickListener {

	private final TransactionDetails details;

	DialogCloseListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		// SelectedCard.vccCard is shared static state and must be set by the time the dialog's OK
		// is tapped.
		clipboard.setPrimaryClip(ClipData.newPlainText("Prepaid VISA Card Number", SelectedCard.vccCard.vccCardNumber));
		Toast.makeText(details, "Card number copied", Toast.LENGTH_SHORT).show();
		details.copyDialog.dismiss();
	}
}
