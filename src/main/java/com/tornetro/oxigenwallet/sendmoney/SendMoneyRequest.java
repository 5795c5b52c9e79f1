/*
 * Passes method, address, signature, both listeners, body, timestamp and key to
 * VolleyStringRequest in that order and adds nothing, so the request only gets its own type.
 */
package com.tornetro.oxigenwallet.sendmoney;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed FAVOURITE_ADDTXN request of the confirmation. */
class SendMoneyRequest extends VolleyStringRequest {

    SendMoneyRequest(SendMoneyConfirmation activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
