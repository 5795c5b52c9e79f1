/*
 * Keeps the bank form's OK button in step with the amount field, re-checking it on every change to
 * the text.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.text.Editable;
import android.text.TextWatcher;

/** The amount field: OK is active once an amount is typed. */
class AmountTextWatcher implements TextWatcher {
    private final SendMoneyToBank activity;

    AmountTextWatcher(SendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only blankness is tested: "  " leaves OK off while "abc" turns it on; the amount's
        // format is not checked here.
        activity.okButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
