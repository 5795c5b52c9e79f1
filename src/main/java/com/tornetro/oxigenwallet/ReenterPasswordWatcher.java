/*
 * One watcher serves two screens, and the constructor used sets exactly one of the two fields;
 * onTextChanged branches on which one is non-null. Each change hides the mismatch or error line
 * and enables OK only when every relevant field has at least 6 characters after trimming. Whether
 * the passwords match is not checked here.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The confirm-password field: OK becomes active once both fields hold 6 characters. */
class ReenterPasswordWatcher implements TextWatcher {
    private EnterNewPassword enterNewPassword;
    private ChangePassword changePassword;

    ReenterPasswordWatcher(EnterNewPassword activity) {
        enterNewPassword = activity;
    }

    ReenterPasswordWatcher(ChangePassword activity) {
        changePassword = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (enterNewPassword != null) {
            enterNewPassword.passMismatchError.setVisibility(View.INVISIBLE);
            // s is the new text of the confirm field; for example, a new password "abc123" with a
            // confirmation "abc12 " trims to 5 characters, so OK stays disabled.
            enterNewPassword.submitButton.setEnabled(s.toString().trim().length() >= 6
                    && enterNewPassword.newPassInput.getText().toString().trim().length() >= 6);
        } else {
            changePassword.errorText.setVisibility(View.INVISIBLE);
            // For ChangePassword all three fields are read from their views and s itself is not
            // used, so the result is the same whichever of those fields the watcher is attached
            // to.
            changePassword.okButton.setEnabled(changePassword.oldPassword.getText().toString().trim().length() >= 6
                    && changePassword.newPassword.getText().toString().trim().length() >= 6
                    && changePassword.confirmPassword.getText().toString().trim().length() >= 6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
