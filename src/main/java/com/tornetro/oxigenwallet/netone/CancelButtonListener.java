/*
 * Sets the card details header's right button to share or close, depending on the shared viewMode.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The header's right button of the card details: after a new card it shares the card, otherwise it
 * closes the details.
 */
class CancelButtonListener implements View.OnClickListener {

	private final TransactionDetails details;

	CancelButtonListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		// viewMode is static, and CardResult sets it to MODE_TRANSACTION after a new card, so it
		// depends on how the screen was last opened.
		if (TransactionDetails.viewMode == TransactionDetails.MODE_TRANSACTION) {
			details.requestReview();
		} else {
			details.finish();
		}
	}
}
