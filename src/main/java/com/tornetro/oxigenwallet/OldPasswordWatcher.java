/*
 * Each edit of the old-password field hides the change-password error and decides again whether OK
 * is enabled. OK needs the old, new and confirm fields all at 6 or more characters after trimming;
 * an old password "12345 " counts as 5 and keeps OK off.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The old-password field of the change-password screen. */
class OldPasswordWatcher implements TextWatcher {
    private ChangePassword changePassword;

    OldPasswordWatcher(ChangePassword activity) {
        changePassword = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changePassword.errorText.setVisibility(View.INVISIBLE);
        changePassword.okButton.setEnabled(changePassword.oldPassword.getText().toString().trim().length() >= 6
                    && changePassword.newPassword.getText().toString().trim().length() >= 6
                    && changePassword.confirmPassword.getText().toString().trim().length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
