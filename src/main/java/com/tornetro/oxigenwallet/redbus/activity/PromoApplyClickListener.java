/*
 * validatePromoCode reports a problem by making promoCodeError visible. The code is sent to the
 * server only if that view stays hidden, so the check must run first.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** "Apply" on the promo code: a code that passes the checks is sent to the server. */
class PromoApplyClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    PromoApplyClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePromoCode();
        if (activity.promoCodeError.getVisibility() != View.VISIBLE)
            activity.applyPromoCode();
    }
}
