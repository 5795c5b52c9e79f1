/*
 * Reads the payment reply through IntegratorReply. A refusal hides the progress bar and shows the
 * server's message. On success it fills the receipt's static fields, zeroes the shared shortfall,
 * and posts to responseHandler, which opens the receipt.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

import com.android.volley.Response;

/**
 * The wallet paid the top-up: its receipt follows; a refused payment is shown.
 */
class VirtualCardResponseListener implements Response.Listener<String> {

	private final NetoneTopRequired review;

	VirtualCardResponseListener(NetoneTopRequired review) {
		this.review = review;
	}

	@Override
	public void onResponse(String response) {
		IntegratorReply reply = new IntegratorReply(response);
		if (!reply.ok()) {
			review.progressBar.setVisibility(View.GONE);
			DebugLog.showError(review, reply.message);
			return;
		}
		// The paid amount is the shortfall made positive, e.g. -25.5 becomes 25.5; it must be read
		// before availableAmount is reset to 0 below.
		double paid = NetOneHistory.availableAmount * -1;
		Netone_Topup_Sucess.transactionId = reply.transactionNo;
		Netone_Topup_Sucess.addedMoneyValue = "" + DebugLog.formatAmount("" + paid);
		Netone_Topup_Sucess.availableAmount = "0";
		NetOneHistory.availableAmount = 0;
		review.responseHandler.sendEmptyMessage(0);
	}
}
