/*
 * Keeps the OK button of EnterPasswordSendMoneyToBank in step with the typed password, and clears
 * any error shown as soon as the text changes.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.text.Editable;
import android.text.TextWatcher;

/** The password field: OK becomes active with 6 or more characters. */
class PasswordTextWatcher implements TextWatcher {
    private final EnterPasswordSendMoneyToBank activity;

    PasswordTextWatcher(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordErrorView.setVisibility(android.view.View.INVISIBLE);
        // The text is trimmed first, so spaces do not count: " abc12 " gives 5 and leaves OK off,
        // while "abc123" gives 6 and turns it on.
        activity.okButton.setEnabled(s.toString().trim().length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
