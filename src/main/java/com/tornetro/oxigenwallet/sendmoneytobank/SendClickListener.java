/*
 * Handles OK on SendMoneyToBank: when validateInput passes, it starts the bank fetch, and
 * SendMoneyToBankHandler receives that fetch's reply.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** OK on the bank form: a valid amount fetches the banks, then the account screen opens. */
class SendClickListener implements View.OnClickListener {
    private final SendMoneyToBank activity;

    SendClickListener(SendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validateInput()) return;
        // Stays disabled until SendMoneyToBankHandler enables it again, so repeated taps cannot
        // start more fetches.
        activity.okButton.setEnabled(false);
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
        activity.fetchBanks();
    }
}
