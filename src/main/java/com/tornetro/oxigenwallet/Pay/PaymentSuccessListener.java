/*
 * Posts a successful payment reply to PaymentPage's messageHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the payment reply to the screen's payment handler. */
class PaymentSuccessListener implements Response.Listener<String> {
    private final PaymentPage activity;

    PaymentSuccessListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 1 tells the handler that the reply is raw server text still to be parsed.
        activity.messageHandler.obtainMessage(1, response).sendToTarget();
    }
}
