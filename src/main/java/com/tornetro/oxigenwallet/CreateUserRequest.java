/*
 * Gives the legacy sign-up's USER_CREATE call its own VolleyStringRequest type: method, URL, hash,
 * listeners, body, time stamp and encoded data go unchanged to the superclass.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_CREATE request of the legacy sign-up. */
public class CreateUserRequest extends VolleyStringRequest {

    public CreateUserRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
