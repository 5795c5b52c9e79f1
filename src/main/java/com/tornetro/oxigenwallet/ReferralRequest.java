/*
 * Passes the method, URL, hash, listeners, body, time stamp and encoded data unchanged to
 * VolleyStringRequest; it is public so code outside this package can build it.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed referral / promo code request of the personal-details screen. */
public class ReferralRequest extends VolleyStringRequest {

    public ReferralRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
