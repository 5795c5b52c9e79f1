/*
 * Builds the signed decline call by handing method, url, signature, both listeners, body,
 * timestamp and key to VolleyStringRequest in that order.
 */
package com.tornetro.oxigenwallet.reciever;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_REJECTLINK request. */
class RejectLinkRequest extends VolleyStringRequest {

    RejectLinkRequest(Context activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
