/*
 * Hands the tap to the details screen's requestReview, which carries out the share flow.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Share" of the card details: sends the card to a friend.
 */
class HintClickListener implements View.OnClickListener {

	private final TransactionDetails details;

	HintClickListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		details.requestReview();
	}
}
