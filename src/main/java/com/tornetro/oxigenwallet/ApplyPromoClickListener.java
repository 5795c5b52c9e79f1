/*
 * Runs LoadMoney's promo validation and submits the check only when neither the promo error nor
 * the amount error is visible.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Apply promo: a code that passes the screen's checks is sent to the server for the amount. */
class ApplyPromoClickListener implements View.OnClickListener {
    private final LoadMoney activity;

    ApplyPromoClickListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePromoCode();
        // The amount error counts too, so a code is never checked against an amount already marked
        // invalid.
        if (activity.promoErrorText.getVisibility() != View.VISIBLE && activity.amountErrorText.getVisibility() != View.VISIBLE) {
            activity.submitPromoCheck();
        }
    }
}
