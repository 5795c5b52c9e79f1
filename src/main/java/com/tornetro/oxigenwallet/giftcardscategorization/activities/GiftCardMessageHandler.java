/*
 * Apply handler for the promo code. validatePromoCode runs first and its result is read from the
 * error view, so applyPromoCode is called only when validation left promoCodeError hidden.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** Apply on the promo code: a code that passes the screen's checks goes to the host. */
public class GiftCardMessageHandler implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public GiftCardMessageHandler(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePromoCode();
        if (activity.promoCodeError.getVisibility() != View.VISIBLE)
            activity.applyPromoCode();
    }
}
