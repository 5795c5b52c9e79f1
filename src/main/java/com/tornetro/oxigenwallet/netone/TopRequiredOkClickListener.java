/*
 * Pays the card account's shortfall from the wallet through the review's createVirtualCard.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * OK of the top-up review: the wallet pays what the card account is short.
 */
class TopRequiredOkClickListener implements View.OnClickListener {

	private final NetoneTopRequired review;

	TopRequiredOkClickListener(NetoneTopRequired review) {
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		// A visible progress bar means a payment is already in flight, so repeat taps are ignored
		// until a listener hides it.
		if (review.progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		// availableAmount is negative when money is short; multiplying by -100 gives a positive
		// whole hundredths amount, e.g. -25.5 becomes "2550".
		review.createVirtualCard(String.valueOf(Math.round(NetOneHistory.availableAmount * -100)));
	}
}
