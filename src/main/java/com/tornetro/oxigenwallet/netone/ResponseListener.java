/*
 * Parses the wallet's top-up reply with IntegratorReply. On success it keeps transactionNo in the
 * static NetOneSumAmount.transactionId and starts BalanceTask; on failure it hides the progress
 * and shows reply.message.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

import com.android.volley.Response;

/**
 * The wallet paid the top-up: the card is made next; a refused payment is shown.
 */
class ResponseListener implements Response.Listener<String> {

	private final NetOneSumAmount review;

	ResponseListener(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	public void onResponse(String response) {
		IntegratorReply reply = new IntegratorReply(response);
		if (reply.ok()) {
			NetOneSumAmount.transactionId = reply.transactionNo;
			// The progress bar is not hidden on this path, because BalanceTask carries on with the
			// card creation.
			new BalanceTask(review).execute();
		} else {
			review.progbar.setVisibility(View.GONE);
			DebugLog.showError(review, reply.message);
		}
	}
}
