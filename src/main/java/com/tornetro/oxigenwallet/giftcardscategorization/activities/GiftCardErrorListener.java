/*
 * Volley success listener for GIFTCARD_ACTIVATE that posts the raw reply string as message what 1
 * to the activity's paymentHandler. PaymentHandler treats what 1 as a reply to parse on the main
 * thread.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;

/** Hands the GIFTCARD_ACTIVATE reply to the screen's payment handler. */
class GiftCardErrorListener implements Response.Listener<String> {
    private final GccGiftCardPayment activity;

    GiftCardErrorListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.paymentHandler.obtainMessage(1, response).sendToTarget();
    }
}
