/*
 * The signed wallet payment that tops up the card account, built on VolleyStringRequest.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/**
 * The signed wallet payment (VirtualE) that tops up the card account before a card is made.
 */
class CardRequest extends VolleyStringRequest {

	CardRequest(Context context, int method, String url, String signatureKey, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String body, String authKey, String uri) {
		// All arguments except the context are passed to VolleyStringRequest unchanged, in this
		// order.
		super(method, url, signatureKey, listener, errorListener, body, authKey, uri);
	}
}
