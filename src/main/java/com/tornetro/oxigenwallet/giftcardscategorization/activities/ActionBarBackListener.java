/*
 * Sends the back arrow's tap to GccGiftCardPayment's onBackPressed, so the arrow and the device
 * back key behave the same.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The back arrow of the gift card's review-and-pay screen (not while a payment is under way). */
public class ActionBarBackListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public ActionBarBackListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
