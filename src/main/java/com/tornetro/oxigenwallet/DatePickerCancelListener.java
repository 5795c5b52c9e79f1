/*
 * Back-button counterpart of DateNegativeListener for SignUp: a cancelled dialog is already
 * closing, so only the field is cleared.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The birth-date picker was closed with back. */
class DatePickerCancelListener implements DialogInterface.OnCancelListener {
    private final SignUp activity;

    DatePickerCancelListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.datePickerDialog = null;
    }
}
