/*
 * Builds the signed claim or approval call by handing method, url, signature, both listeners,
 * body, timestamp and key to VolleyStringRequest in that order, and adds no behaviour of its own.
 */
package com.tornetro.oxigenwallet.reciever;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_PROCESSLINK request (claim or approve a link). */
class ProcessLinkRequest extends VolleyStringRequest {

    ProcessLinkRequest(Context activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
