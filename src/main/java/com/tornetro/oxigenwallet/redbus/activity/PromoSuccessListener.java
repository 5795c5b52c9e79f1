/*
 * Volley success callback for the promo request: posts the raw reply as what 1 to promoHandler,
 * which parses it on the main thread.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import com.android.volley.Response;

/** Hands the promo code reply to the screen's promo handler. */
class PromoSuccessListener implements Response.Listener<String> {
    private final RedBusPaymentActivity activity;

    PromoSuccessListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.promoHandler.obtainMessage(1, response).sendToTarget();
    }
}
