/*
 * Sends OK through the confirmation screen's own back handling, so whatever onBackPressed does
 * there also happens here.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** OK: back to the dashboard. */
class ApproveClickListener implements View.OnClickListener {
    private final SendMoneyConfirmation activity;

    ApproveClickListener(SendMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
