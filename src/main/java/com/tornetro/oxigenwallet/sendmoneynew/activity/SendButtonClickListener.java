/*
 * Routes the receipt's button through onBackPressed, so it leaves the screen exactly as the system
 * back key would.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

/** The receipt's button: back to the dashboard. */
class SendButtonClickListener implements View.OnClickListener {
    private final SendMoneytoBankReceiptActivity activity;

    SendButtonClickListener(SendMoneytoBankReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
