/*
 * Handles the net-banking button by calling CcPayClickListener.openPaymentPage with mode "NB",
 * sharing the card path for building the packet and opening the page.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** Pays by net banking: the signed packet goes to the payment page. */
class NbPayClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    NbPayClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CcPayClickListener.openPaymentPage(activity, "NB");
    }
}
