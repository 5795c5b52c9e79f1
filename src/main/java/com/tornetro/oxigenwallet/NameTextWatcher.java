/*
 * Enables the completion screen's OK button as the name is typed, but only while both the name and
 * the date button's label are non-blank after trimming.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;

/** The name field: OK becomes active with a name and a birth date. */
class NameTextWatcher implements TextWatcher {
    private WalletCompletionActivity activity;

    NameTextWatcher(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A name of only spaces trims to empty and keeps OK off; the date side is judged from the
        // button's text, not from a stored date.
        activity.okButton.setEnabled(s.toString().trim().length() > 0
                && activity.dateButton.getText().toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
