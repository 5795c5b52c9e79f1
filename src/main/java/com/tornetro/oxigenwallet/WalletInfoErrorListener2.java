/*
 * Any Volley failure of the wallet info call becomes a FAILED message on the payment page's
 * handler. The error object is dropped, so the handler cannot tell one cause from another.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The WALLET_INFO call did not get through: the payment page's handler hears of it. */
class WalletInfoErrorListener2 implements Response.ErrorListener {
    private final WebView_payment activity;

    WalletInfoErrorListener2(WebView_payment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.obtainMessage(PaymentHandler.FAILED).sendToTarget();
    }
}
