/*
 * Passes everything except the context straight to VolleyStringRequest. The reply reaches the
 * listener and error listener given by the caller.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_VERIFYOTP request of the device-binding screen. */
public class VerifyRequest extends VolleyStringRequest {

    public VerifyRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
