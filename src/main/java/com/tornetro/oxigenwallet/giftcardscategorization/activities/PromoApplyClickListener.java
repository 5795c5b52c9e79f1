/*
 * Apply handler on the split-payment review that only calls the review's validatePromoCode and
 * does no checks of its own.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** Apply on the split-payment review's promo code. */
class PromoApplyClickListener implements View.OnClickListener {
    private final HybridPaymentsReview activity;

    PromoApplyClickListener(HybridPaymentsReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePromoCode();
    }
}
