/*
 * On any Volley error for the top-up payment, hides the review's progress bar and shows a generic
 * communication failure; the error's own details are not shown.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The top-up payment did not reach the server.
 */
class ErrorListener implements Response.ErrorListener {

	private final NetOneSumAmount review;

	ErrorListener(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		review.progbar.setVisibility(View.GONE);
		DebugLog.showError(review, "Communication failure with the server. Please try again.");
	}
}
