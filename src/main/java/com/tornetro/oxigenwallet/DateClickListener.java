/*
 * Hands a tap on the birth-date button to WalletCompletionActivity.showDatePicker; the listener
 * keeps no state of its own.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The birth-date button. */
class DateClickListener implements View.OnClickListener {
    private final WalletCompletionActivity activity;

    DateClickListener(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
