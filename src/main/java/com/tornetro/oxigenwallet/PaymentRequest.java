/*
 * Passes the method, URL, hash, listeners, body, time stamp and encoded data unchanged to
 * VolleyStringRequest and adds no behaviour of its own.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** A signed legacy request of the older add-money screen. */
class PaymentRequest extends VolleyStringRequest {

    PaymentRequest(LoadMoney activity, int method, String url, String hash, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
