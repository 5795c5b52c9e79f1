/*
 * On a failed saved-cards request, posts what 0 with the network-not-available text to
 * SavedGiftCard's handler. Seeing a what other than 1, the handler shows that text instead of
 * listing cards.
 */
package com.tornetro.oxigenwallet.giftcards;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The saved gift cards' request got no reply: the handler shows the network message. */
class GiftCardErrorListener implements Response.ErrorListener {
    private final SavedGiftCard activity;

    GiftCardErrorListener(SavedGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
