/*
 * Forwards the tap to NetOneSumAmount: it loads the amounts, then starts the card creation.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * OK of the card review: pays the top-up if one is needed and makes the card.
 */
class OkClickListener2 implements View.OnClickListener {

	private final NetOneSumAmount review;

	OkClickListener2(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		// A visible progress bar means a request is already running, so the tap is ignored instead
		// of starting a second one.
		if (review.progbar.getVisibility() == View.VISIBLE) {
			return;
		}
		review.loadAmounts();
		review.startCardCreation();
	}
}
