/*
 * Passes method, URL, signature, both listeners, body, timestamp and key to VolleyStringRequest in
 * that order; the context argument is not handed on.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_CREATEOTP request (type OFFLINE_MERCHANT) of the store's page. */
class OtpRequest extends VolleyStringRequest {

    OtpRequest(Context context, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
