/*
 * Dismisses SignUp's birth-date dialog and clears datePickerDialog, the same reset that
 * DatePositiveListener and DatePickerCancelListener do, so every way out leaves the field null.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** Cancel of the birth-date picker. */
class DateNegativeListener implements DialogInterface.OnClickListener {
    private final SignUp activity;

    DateNegativeListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.datePickerDialog = null;
    }
}
