/*
 * Forwards any click on the view it is set on to showBalanceBreakupDialog of the PayHybridPay
 * activity given at construction.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The info icon by the wallet amount: what the wallet balance is made of. */
class InfoClickListener implements View.OnClickListener {
    private final PayHybridPay activity;

    InfoClickListener(PayHybridPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBalanceBreakupDialog();
    }
}
