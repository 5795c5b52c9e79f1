/*
 * Routes to onBackPressed rather than finish, so closing this screen takes the same path as going
 * back.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The close button of the gift card's review-and-pay screen. */
public class ActionBarCancelListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public ActionBarCancelListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
