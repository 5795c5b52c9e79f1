/*
 * On a failed promo-code request, posts what 0 with the network-not-available text to
 * GccGiftCardPayment's promoHandler; the VolleyError itself is not examined.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A promo code request that got no reply: the promo handler shows the network message. */
class BackArrowClickListener implements Response.ErrorListener {
    private final GccGiftCardPayment activity;

    BackArrowClickListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.promoHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
