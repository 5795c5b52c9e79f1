/*
 * Wallet pay button handler: unlike the card modes, it opens no payment page. It sets mode
 * "WALLET", logs the start and calls the activity's startPayment.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** Pays the gift card from the wallet. */
public class PayButtonClickListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public PayButtonClickListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the progress bar is showing.
        if (activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        activity.mode = "WALLET";
        activity.trackGiftCardInitiated(activity.giftCard.getName(), activity.amount);
        activity.startPayment();
    }
}
