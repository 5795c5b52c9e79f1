/*
 * Routes the receipt's OK button through onBackPressed, so it leaves the screen the same way the
 * system back key does.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

/** OK: back to the dashboard. */
class OkClickListener implements View.OnClickListener {
    private final SendMoneyMobileReceipt activity;

    OkClickListener(SendMoneyMobileReceipt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
