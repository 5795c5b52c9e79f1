/*
 * Passes the click straight to SignUp.showOtpVerifying and keeps no state besides the activity
 * reference.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Enter OTP manually" in the sign-up OTP dialog. */
class SubmitOtpListener implements View.OnClickListener {
    private final SignUp activity;

    SubmitOtpListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOtpVerifying();
    }
}
