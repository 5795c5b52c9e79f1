/*
 * The close button calls finishAffinity, which finishes the payment screen and the activities
 * directly below it in the same task that share its affinity.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** The bus payment screen's close button: leaves the booking flow. */
class CancelClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    CancelClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
