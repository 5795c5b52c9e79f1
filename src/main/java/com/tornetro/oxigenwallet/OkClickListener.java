/*
 * Shared OK handler for three screens: the constructor used sets exactly one activity field, and
 * onClick branches on whichever is non-null. Each branch runs that screen's own validation before
 * its request.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The OK button of the legacy mobile-number, password and temporary-password screens. */
class OkClickListener implements View.OnClickListener {
    private Login_Signup loginSignup;
    private EnterPassword enterPassword;
    private EnterTemporaryPassword enterTemporaryPassword;

    OkClickListener(Login_Signup activity) {
        loginSignup = activity;
    }

    OkClickListener(EnterPassword activity) {
        enterPassword = activity;
    }

    OkClickListener(EnterTemporaryPassword activity) {
        enterTemporaryPassword = activity;
    }

    @Override
    public void onClick(View v) {
        if (loginSignup != null) {
            if (loginSignup.canProceed() && loginSignup.validateMobile()) {
                // The number is saved before the check request goes out, so it is stored whatever
                // that request returns.
                loginSignup.saveMdnToPrefs();
                loginSignup.sendCheckMobileRequest(1);
            }
        } else if (enterPassword != null) {
            if (enterPassword.validatePassword()) {
                enterPassword.sendVerifyRequest(8);
            }
        } else if (enterTemporaryPassword != null) {
            // Copies the typed text into otpValue, the same field OtpReceiver fills from an SMS,
            // before verifying.
            enterTemporaryPassword.otpValue = enterTemporaryPassword.passwordField.getText().toString();
            enterTemporaryPassword.verifyOtp();
        }
    }
}
