/*
 * The Volley error path of the card send: it hides the review's progress and shows a fixed failure
 * message without looking at the VolleyError.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A card send that did not reach the server.
 */
class SendErrorListener implements Response.ErrorListener {

	private final NetOneReview review;

	SendErrorListener(NetOneReview review) {
		this.review = review;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		review.progressBar.setVisibility(View.GONE);
		new HttpCommunicationDialogHelper(review).showMessage("Communication failure with the server. Please try again.", 0);
	}
}
