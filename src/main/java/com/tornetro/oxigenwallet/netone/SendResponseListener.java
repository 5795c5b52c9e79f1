package com.tornetro.oxigenwallet.netone;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The partner's answer to a card send: success closes the review, any other code is shown.
 */
class SendResponseListener implements Response.Listener<String> {

	private final NetOneReview review;

	SendResponseListener(NetOneReview review) {
		this.review = review;
	}

	@Override
	public void onResponse(String response) {
		review.progressBar.setVisibility(View.GONE);
		String code = "";
		String message = "Unable to send the card. Please try again.";
		try {
			JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
			code = wallet.optString("ResponseCode");
			message = wallet.optString("ResponseMessage", message);
		} catch (Exception e) {
			NetOneUtils.log("send card reply " + e);
		}
		if ("0".equals(code)) {
			new HttpCommunicationDialogHelper(review).showMessage("Your card has been sent to " + NetOneReview.contactName + ".", 1);
		} else {
			new HttpCommunicationDialogHelper(review).showMessage(message, 0);
		}
	}
}
