/*
 * Forwards any click on the view it is set on to payByNetBanking of the PaymentPage given at
 * construction.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** Pay by net banking on the payment page. */
class NbPayClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    NbPayClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payByNetBanking();
    }
}
