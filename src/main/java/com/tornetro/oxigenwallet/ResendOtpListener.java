/*
 * Cancels the sign-up OTP dialog and asks SignUp for a new OTP; unlike ResendClickListener, no new
 * dialog is shown here.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Resend OTP" in the sign-up OTP dialog. */
class ResendOtpListener implements View.OnClickListener {
    private final SignUp activity;

    ResendOtpListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otpDialog.cancel();
        activity.requestOtp();
    }
}
