/*
 * A thin subclass for the profile update call. The context is not passed on, while the method,
 * URL, hash, listeners, body, timestamp and encoded data go unchanged to VolleyStringRequest.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed USER_UPDATE request of the personal-details screen. */
public class UserUpdateRequest extends VolleyStringRequest {

    public UserUpdateRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
