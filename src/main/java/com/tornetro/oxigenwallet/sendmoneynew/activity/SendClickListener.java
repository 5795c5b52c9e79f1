/*
 * Tapping Send only opens the PIN dialog through showPasswordDialog; the transfer starts from that
 * dialog's submit.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

/** Send: asks for the wallet PIN. */
class SendClickListener implements View.OnClickListener {
    private final SendMoneyBankReviewActivity activity;

    SendClickListener(SendMoneyBankReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordDialog(activity);
    }
}
