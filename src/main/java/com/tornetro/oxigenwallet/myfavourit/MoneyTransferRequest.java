/*
 * Builds the signed money-transfer request of a favourite on top of VolleyStringRequest.
 */
package com.tornetro.oxigenwallet.myfavourit;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed MONEYTRANSFER_REQUEST of a favourite. */
class MoneyTransferRequest extends VolleyStringRequest {

    MoneyTransferRequest(MyFavrouteReview activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        // Method, URL, signature, listeners, body, timestamp and key go to VolleyStringRequest
        // unchanged and in this order.
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
