/*
 * Dismisses WalletCompletionActivity's birth-date dialog and clears datePicker, matching
 * DatePositiveListener2 and DateCancelListener, so every way out of the dialog leaves the field
 * null.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** Cancel of the birth-date picker. */
class DateNegativeListener2 implements DialogInterface.OnClickListener {
    private final WalletCompletionActivity activity;

    DateNegativeListener2(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.datePicker = null;
    }
}
