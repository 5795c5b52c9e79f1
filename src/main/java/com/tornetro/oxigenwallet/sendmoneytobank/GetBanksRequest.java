/*
 * A named subclass of VolleyStringRequest for the GETBANKS call, handing every argument except the
 * context to the base constructor.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed GETBANKS request of the bank form. */
class GetBanksRequest extends VolleyStringRequest {

    GetBanksRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        // Hash, timestamp and encoded data reach the base class exactly as the caller built them.
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
