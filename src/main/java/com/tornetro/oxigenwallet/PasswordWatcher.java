/*
 * Hides the temporary-password screen's error and enables its OK button as the user types. It
 * writes the activity's passwordErrorView and okButton fields directly, so both must be set before
 * the watcher is attached.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The temporary-password field: OK becomes active with 4 or more characters. */
class PasswordWatcher implements TextWatcher {
    private final EnterTemporaryPassword activity;

    PasswordWatcher(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordErrorView.setVisibility(View.INVISIBLE);
        // The text is trimmed before counting, so "  abc " (3 characters) keeps OK disabled while
        // " abcd" enables it.
        activity.okButton.setEnabled(s.toString().trim().length() >= 4);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
