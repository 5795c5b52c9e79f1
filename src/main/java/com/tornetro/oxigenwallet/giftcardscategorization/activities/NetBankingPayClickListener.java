/*
 * Net-banking button handler that calls CreditCardPayClickListener.openPaymentPage with POPTION
 * "NB", so it follows the card flow except for that code.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** Pays the gift card by net banking on the payment page. */
public class NetBankingPayClickListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public NetBankingPayClickListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditCardPayClickListener.openPaymentPage(activity, "NB");
    }
}
