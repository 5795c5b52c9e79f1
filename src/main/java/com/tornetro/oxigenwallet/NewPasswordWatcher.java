/*
 * Watches a new-password field on either of two screens; the constructor used decides which
 * screen's views it updates. Each edit hides that screen's error text and then decides again
 * whether its submit button may be enabled.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The new-password field: the mismatch error goes away while typing. */
class NewPasswordWatcher implements TextWatcher {
    private EnterNewPassword enterNewPassword;
    private ChangePassword changePassword;

    NewPasswordWatcher(EnterNewPassword activity) {
        enterNewPassword = activity;
    }

    NewPasswordWatcher(ChangePassword activity) {
        changePassword = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only one of the two fields is ever set, by whichever constructor ran, so a null
        // enterNewPassword means the ChangePassword screen.
        if (enterNewPassword != null) {
            enterNewPassword.passMismatchError.setVisibility(View.INVISIBLE);
            // Both the new and the confirm entries must reach 6 characters after trimming; "abc12
            // " trims to 5 and keeps submit off.
            enterNewPassword.submitButton.setEnabled(s.toString().trim().length() >= 6
                    && enterNewPassword.confirmPassInput.getText().toString().trim().length() >= 6);
        } else {
            changePassword.errorText.setVisibility(View.INVISIBLE);
            changePassword.okButton.setEnabled(changePassword.oldPassword.getText().toString().trim().length() >= 6
                    && changePassword.newPassword.getText().toString().trim().length() >= 6
                    && changePassword.confirmPassword.getText().toString().trim().length() >= 6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
