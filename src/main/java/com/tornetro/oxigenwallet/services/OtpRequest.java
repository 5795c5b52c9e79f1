/*
 * Gives the OTP request a type of its own; the method, URL, hash, listeners, body, time stamp and
 * encoded data all go unchanged to VolleyStringRequest.
 */
package com.tornetro.oxigenwallet.services;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_CREATEOTP request of the background sign-up OTP service. */
public class OtpRequest extends VolleyStringRequest {

    public OtpRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
