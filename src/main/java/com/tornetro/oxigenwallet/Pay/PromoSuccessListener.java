/*
 * Posts a successful promo-code reply to PaymentPage's updateHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the promo code reply to the screen's promo handler. */
class PromoSuccessListener implements Response.Listener<String> {
    private final PaymentPage activity;

    PromoSuccessListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 1 makes UpdateHandler parse the reply.
        activity.updateHandler.obtainMessage(1, response).sendToTarget();
    }
}
