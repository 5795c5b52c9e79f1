/*
 * Passes a successful promo-code reply, unchanged, to the payment screen's promoHandler.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;

/** Hands the promo code reply to the screen's promo handler. */
class PromoResponseListener implements Response.Listener<String> {
    private final GccGiftCardPayment activity;

    PromoResponseListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Posts a message with what = 1 and the raw reply as obj, so the reply is handled in the
        // handler's queue rather than inside this callback.
        activity.promoHandler.obtainMessage(1, response).sendToTarget();
    }
}
