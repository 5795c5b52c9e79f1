/*
 * Clears WalletCompletionActivity.datePicker when the birth-date dialog is cancelled with back, so
 * the field never keeps a dialog that has closed.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The birth-date picker was closed with back. */
class DateCancelListener implements DialogInterface.OnCancelListener {
    private final WalletCompletionActivity activity;

    DateCancelListener(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.datePicker = null;
    }
}
