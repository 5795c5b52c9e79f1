/*
 * Sends a click on the credit-card button to PaymentPage.payByCreditCard.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** Pay by credit card on the payment page. */
class OwPayClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    OwPayClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payByCreditCard();
    }
}
