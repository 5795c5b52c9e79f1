/*
 * Builds the airtime form's signed link call by handing method, url, signature, both listeners,
 * body, timestamp and key to VolleyStringRequest in that order, and adds no behaviour of its own.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_PROCESSLINK request of the airtime claim form. */
class ProcessLinkRequest2 extends VolleyStringRequest {

    ProcessLinkRequest2(SendAirtimeReceiverRecharge activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
