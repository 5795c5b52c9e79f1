/*
 * Copies the history screen's current card number to the system clipboard as plain text, confirms
 * with a toast, closes the host's dialog and then asks the host to open its review.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * OK of the copy dialog: puts the card number on the clipboard and offers to send the card.
 */
class ClipboardOkListener implements View.OnClickListener {

	private final NetOneHistory history;

	ClipboardOkListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("Prepaid VISA Card Number", history.currentCard.vccCardNumber));
		Toast.makeText(history, "Card number copied", Toast.LENGTH_SHORT).show();
		// The dialog is dismissed before openReview so the review is not left under it;
		// currentCard must already be set when OK is tapped, since its number is read without a
		// null check.
		history.dialog.dismiss();
		history.openReview();
	}
}
