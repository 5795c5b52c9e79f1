/*
 * Adds nothing to VolleyStringRequest. Every argument except context goes straight to the base
 * constructor, so the signature key and auth key are handled there, and context is not used.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/**
 * The signed send-card request of the review screen.
 */
class SendRequest extends VolleyStringRequest {

	SendRequest(Context context, int method, String url, String signatureKey, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String body, String authKey, String uri) {
		super(method, url, signatureKey, listener, errorListener, body, authKey, uri);
	}
}
