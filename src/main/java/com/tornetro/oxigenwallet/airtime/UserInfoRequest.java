/*
 * Passes every argument unchanged to VolleyStringRequest; the caller computes the signature,
 * timestamp and key, and the listeners get the reply or the error.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_INFO request for the number that is asked. */
class UserInfoRequest extends VolleyStringRequest {

    UserInfoRequest(AskAirtimeReview activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
