/*
 * Posts the raw reply string, unparsed, as the object of a WALLET_INFO message to the payment
 * page's handler, so parsing and the next steps all happen there.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;

/** Hands the WALLET_INFO reply to the payment page's handler. */
class WalletInfoSuccessListener2 implements Response.Listener<String> {
    private final WebView_payment activity;

    WalletInfoSuccessListener2(WebView_payment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handler.obtainMessage(PaymentHandler.WALLET_INFO, response).sendToTarget();
    }
}
