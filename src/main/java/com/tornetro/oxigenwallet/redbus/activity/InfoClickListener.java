/*
 * Handles the info icon on the split-payment screen by calling the activity's
 * showBalanceBreakupDialog; the dialog's content is built there.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** The info icon by the wallet amount: shows what the wallet balance is made of. */
class InfoClickListener implements View.OnClickListener {
    private final RedBusHybridPaymentActivity activity;

    InfoClickListener(RedBusHybridPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBalanceBreakupDialog();
    }
}
