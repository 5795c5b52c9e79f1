/*
 * Adds nothing to VolleyStringRequest. Method, address, hash, listeners, body, timestamp and
 * encoded data go to the base class in that same order, so callers must supply them in the base
 * class's order.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed legacy WALLET_INFO request of the web payment page. */
class WalletInfoRequest2 extends VolleyStringRequest {

    WalletInfoRequest2(WebView_payment activity, int method, String url, String hash, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
