/*
 * Reads the date shown on WalletCompletionActivity's open picker and feeds it through
 * DateSetHandler, so pressing OK formats the date and checks the OK button just as a direct
 * date-set callback does.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;
import android.widget.DatePicker;

/** OK of the birth-date picker: takes the shown date; the next tap builds a new picker. */
class DatePositiveListener2 implements DialogInterface.OnClickListener {
    private final WalletCompletionActivity activity;

    DatePositiveListener2(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // datePicker must still be set at this point; it is cleared only after the date has been
        // read.
        DatePicker picker = activity.datePicker.getDatePicker();
        new DateSetHandler(activity).onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        activity.datePicker = null;
    }
}
