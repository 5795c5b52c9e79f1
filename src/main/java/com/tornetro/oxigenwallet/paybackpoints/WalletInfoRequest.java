/*
 * Passes method, URL, signature, both listeners, body, timestamp and key to VolleyStringRequest in
 * that order; the screen argument is not handed on.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed legacy WALLET_INFO request of the redemption's confirmation. */
class WalletInfoRequest extends VolleyStringRequest {

    WalletInfoRequest(PayBackRedeemConfirmationActivity screen, int method, String url, String signature,
                      Response.Listener<String> listener, Response.ErrorListener errorListener,
                      String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
