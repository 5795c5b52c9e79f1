/*
 * One listener serves two screens. The constructor used decides which of review and details is
 * non-null, and onClick branches on that.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Review's OK: sends the card to the chosen friend, by email when the friend was picked on the
 * email tab and by SMS otherwise. On the card details, "move to my cards" opens the card list.
 */
class OkClickListener implements View.OnClickListener {

	private final NetOneReview review;
	private final TransactionDetails details;

	OkClickListener(NetOneReview review) {
		this.review = review;
		this.details = null;
	}

	OkClickListener(TransactionDetails details) {
		this.review = null;
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		if (details != null) {
			// CLEAR_TOP brings back an existing card list and drops the screens above it instead
			// of stacking a second list.
			details.startActivity(new android.content.Intent(details, NetOneHistory.class)
					.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
			details.finish();
			return;
		}
		// A null, empty or whitespace-only recipient stops here with a message and sends nothing.
		if (NetOneReview.recipient == null || NetOneReview.recipient.trim().length() == 0) {
			new HttpCommunicationDialogHelper(review).showMessage("Please select a friend to send the card to.", 0);
			return;
		}
		// Only linkCode as the active layout selects email; any other layout sends by SMS.
		review.sendRequest(NetOneReview.activeLayout == NetOneReview.linkCode ? "email" : "sms");
	}
}
