/*
 * Watches the beneficiary's name field; each edit hides the error line and enables OK only when
 * all four fields hold text that is not just whitespace.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.text.Editable;
import android.text.TextWatcher;

/** The beneficiary's name field: OK is active when all four fields are filled. */
class NameTextWatcher implements TextWatcher {
    private final SendMoneyToMMID activity;

    NameTextWatcher(SendMoneyToMMID activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hidden on each edit so a stale error doesn't stay beside corrected input.
        activity.errorView.setVisibility(android.view.View.INVISIBLE);
        // Reads the four fields directly instead of s, so a name of only spaces, or any blank
        // field, keeps OK off.
        activity.okButton.setEnabled(activity.amountField.getText().toString().trim().length() > 0
                && activity.mobileField.getText().toString().trim().length() > 0
                && activity.nameField.getText().toString().trim().length() > 0
                && activity.mmidField.getText().toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
