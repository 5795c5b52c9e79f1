/*
 * Sends the back arrow's click to the payment screen's onBackPressed, so the arrow and the Back
 * key take the same path.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

/** The bus payment screen's back arrow: goes back as the Back key does. */
class BackClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    BackClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
