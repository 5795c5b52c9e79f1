/*
 * Volley string request for the advanced search: sends the given body to the url and adds the
 * nonce and salt as the two signature headers.
 */
package com.tornetro.oxigenwallet.locator;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/**
 * The advanced search's INTEGRATOR_INDEX request: the plain JSON goes as the body, the salt and
 * nonce of its encrypted form as the two signature headers.
 */
class ServiceRequest extends VolleyStringRequest {

	ServiceRequest(AdvanceSearchActivity activity, int method, String url, String encrypted,
			Response.Listener<String> listener, Response.ErrorListener errorListener, String body, String nonce, String salt) {
		super(method, url, body, listener, errorListener);
		// The nonce goes to the Ash signature and the salt to the Aun one.
		setLanusAshSignature(nonce);
		setLanusAunSignature(salt);
	}
}
