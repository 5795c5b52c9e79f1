/*
 * On a network failure of the top-up payment, hides the progress bar so OK works again, because
 * TopRequiredOkClickListener ignores taps while it is visible, and shows a generic retry message.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The top-up payment did not reach the server.
 */
class VirtualCardErrorListener implements Response.ErrorListener {

	private final NetoneTopRequired review;

	VirtualCardErrorListener(NetoneTopRequired review) {
		this.review = review;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		review.progressBar.setVisibility(View.GONE);
		DebugLog.showError(review, "Communication failure with the server. Please try again.");
	}
}
