/*
 * A named subclass of VolleyStringRequest for the add-beneficiary call; it passes method, URL,
 * hash, listeners, body, timestamp and encoded data straight to the base class.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed VAS_ADDBENEFICIARY request that saves the account after a transfer. */
class AddBeneficiaryRequest extends VolleyStringRequest {

    AddBeneficiaryRequest(Context context, int method, String url, String hash, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        // The context argument is neither passed on nor kept.
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
