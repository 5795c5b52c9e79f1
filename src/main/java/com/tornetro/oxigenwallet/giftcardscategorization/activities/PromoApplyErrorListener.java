/*
 * Volley error listener for the review's promo request. Whatever the error, it hides the progress
 * dialog, re-enables Apply so the code can be tried again, and shows the network-unavailable text
 * in promoCodeError. The intent extras are not touched, so a code applied earlier stays.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A promo code request of the split-payment review that got no reply: the network message shows under the code. */
class PromoApplyErrorListener implements Response.ErrorListener {
    private final HybridPaymentsReview activity;

    PromoApplyErrorListener(HybridPaymentsReview activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideProgressDialog();
        activity.promoApplyButton.setEnabled(true);
        activity.promoCodeError.setText(R.string.error_network_not_available);
        activity.promoCodeError.setVisibility(View.VISIBLE);
    }
}
