/*
 * Debit card button handler that calls CreditCardPayClickListener.openPaymentPage with POPTION
 * "DC", so it follows the credit card flow except for that code.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** Pays the gift card by debit card on the payment page. */
public class DebitCardPayClickListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public DebitCardPayClickListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditCardPayClickListener.openPaymentPage(activity, "DC");
    }
}
