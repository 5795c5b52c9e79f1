/*
 * Reads the date shown on SignUp's open picker and feeds it through DobSetListener, so pressing OK
 * formats and records the date exactly as a direct date-set callback does.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;
import android.widget.DatePicker;

/** OK of the birth-date picker: takes the shown date; the next tap builds a new picker. */
class DatePositiveListener implements DialogInterface.OnClickListener {
    private final SignUp activity;

    DatePositiveListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // datePickerDialog must still be set at this point; it is cleared only after the date has
        // been read.
        DatePicker picker = activity.datePickerDialog.getDatePicker();
        new DobSetListener(activity).onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        activity.datePickerDialog = null;
    }
}
