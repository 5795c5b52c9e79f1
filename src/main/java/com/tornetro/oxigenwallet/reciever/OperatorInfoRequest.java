/*
 * Sends a signed operator lookup for the typed number, passing every request argument through to
 * the shared string request.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed GETOPERATORINFO request for the typed number. */
class OperatorInfoRequest extends VolleyStringRequest {

    /**
     * The activity argument is not passed on; the other arguments go to the parent in the same
     * order.
     */
    OperatorInfoRequest(SendAirtimeReceiverRecharge activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
