/*
 * Cancels the current OTP dialog before asking for a new OTP and showing a new dialog, so the old
 * dialog is not left open under the new one.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Resend" in the temporary-password dialog. */
class ResendClickListener implements View.OnClickListener {
    private final EnterTemporaryPassword activity;

    ResendClickListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otpDialog.cancel();
        activity.requestOtp();
        activity.showOtpDialog();
    }
}
