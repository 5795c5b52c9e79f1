/*
 * Writes a picked birth date onto WalletCompletionActivity's date button and decides whether its
 * OK button may be pressed.
 */
package com.tornetro.oxigenwallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The picked birth date goes on the date button as "Month dd yyyy", the form parseDate reads. */
class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    private final WalletCompletionActivity activity;

    DateSetHandler(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance(Locale.US);
        // Months are zero-based, as DatePicker gives them: 1990, 0, 5 formats as "January 05
        // 1990". The time of day is left as it was, and the format drops it.
        picked.set(year, month, dayOfMonth);
        // Locale.US keeps the month names in English whatever the device language is.
        activity.dateButton.setText(new SimpleDateFormat("MMMM dd yyyy", Locale.US).format(picked.getTime()));
        // OK also needs a name that is not blank, so a date alone leaves the button off.
        activity.okButton.setEnabled(activity.nameField.getText().toString().trim().length() > 0);
    }
}
