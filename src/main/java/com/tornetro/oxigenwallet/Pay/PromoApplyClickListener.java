/*
 * Sends a click on the promo Apply button to PaymentPage.validatePromoCode.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** "Apply" checks and sends the promo code. */
class PromoApplyClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    PromoApplyClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePromoCode();
    }
}
