/*
 * Sends a click on the wallet pay button to PaymentPage.payByWallet.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** "Pay" from the wallet. */
class PayClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    PayClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payByWallet();
    }
}
