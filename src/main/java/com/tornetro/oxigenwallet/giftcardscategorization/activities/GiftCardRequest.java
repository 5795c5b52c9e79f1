/*
 * Volley error listener for GIFTCARD_ACTIVATE. Whatever the VolleyError, it posts the localized
 * network-unavailable text as message what 0 to paymentHandler. PaymentHandler shows any what
 * other than 1 without parsing it.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A GIFTCARD_ACTIVATE request that got no reply: the payment handler shows the network message. */
class GiftCardRequest implements Response.ErrorListener {
    private final GccGiftCardPayment activity;

    GiftCardRequest(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.paymentHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
