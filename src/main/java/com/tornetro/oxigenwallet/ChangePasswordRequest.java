/*
 * Gives the change-password call its own VolleyStringRequest type: method, URL, hash, listeners,
 * body, time stamp and encoded data go to the superclass unchanged and in the same order, and no
 * behaviour is added.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_UPDATEPASSWORD request of the change-password screen. */
public class ChangePasswordRequest extends VolleyStringRequest {

    public ChangePasswordRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
