/*
 * Passes every argument except the context unchanged to VolleyStringRequest. The caller supplies
 * the signature, timestamp and key.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed VAS_WALLETTOBANK request of the bank review. */
class WalletToBankRequest extends VolleyStringRequest {

    WalletToBankRequest(Context context, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
