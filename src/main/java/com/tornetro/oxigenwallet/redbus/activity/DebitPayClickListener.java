/*
 * Handles the debit-card button by calling CcPayClickListener.openPaymentPage with mode "DC", so
 * it follows the same packet-building and payment-page path as a credit card.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** Pays by debit card: the signed packet goes to the payment page. */
class DebitPayClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    DebitPayClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CcPayClickListener.openPaymentPage(activity, "DC");
    }
}
