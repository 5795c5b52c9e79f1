/*
 * Asks for a new OTP and then shows the OTP dialog; unlike ResendClickListener, no open dialog is
 * cancelled first.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Resend password" on the temporary-password screen. */
class ResendPasswordClickListener implements View.OnClickListener {
    private final EnterTemporaryPassword activity;

    ResendPasswordClickListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestOtp();
        activity.showOtpDialog();
    }
}
