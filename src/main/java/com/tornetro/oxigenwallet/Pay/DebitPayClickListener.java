/*
 * Sends a tap on the debit-card pay button to PaymentPage.payByDebitCard.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** Pay by debit card on the payment page. */
class DebitPayClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    DebitPayClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All payment work stays in the activity; this listener holds no state.
        activity.payByDebitCard();
    }
}
