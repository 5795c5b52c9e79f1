package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Review's OK: sends the card to the chosen friend, by email when the friend was picked on the
 * email tab and by SMS otherwise.
 */
class OkClickListener implements View.OnClickListener {

	private final NetOneReview review;

	OkClickListener(NetOneReview review) {
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		if (NetOneReview.recipient == null || NetOneReview.recipient.trim().length() == 0) {
			new HttpCommunicationDialogHelper(review).showMessage("Please select a friend to send the card to.", 0);
			return;
		}
		review.sendRequest(NetOneReview.activeLayout == NetOneReview.linkCode ? "email" : "sms");
	}
}
