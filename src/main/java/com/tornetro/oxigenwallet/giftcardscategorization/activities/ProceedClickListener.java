/*
 * Proceed handler on the split-payment review. It copies every extra of the review's intent into a
 * new GccHybridPay intent, so the code, discount and discount_token that PromoApplySuccessListener
 * stored travel with the order. The review stays on the back stack.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.view.View;

/** Proceed on the split-payment review: the payment-mode screen opens with the order and any promo code applied. */
class ProceedClickListener implements View.OnClickListener {
    private final HybridPaymentsReview activity;

    ProceedClickListener(HybridPaymentsReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent next = new Intent(activity, GccHybridPay.class);
        next.putExtras(activity.intent);
        activity.startActivity(next);
    }
}
