/*
 * Posts any reply body as what 1 to SavedGiftCard's handler, moving the work to the main thread;
 * this listener never inspects the body.
 */
package com.tornetro.oxigenwallet.giftcards;

import com.android.volley.Response;

/** Hands the saved gift cards' reply to the screen's handler. */
class GiftCardResponseListener implements Response.Listener<String> {
    private final SavedGiftCard activity;

    GiftCardResponseListener(SavedGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handler.obtainMessage(1, response).sendToTarget();
    }
}
