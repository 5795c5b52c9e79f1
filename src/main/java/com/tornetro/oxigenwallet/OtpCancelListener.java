/*
 * Stops and drops the sign-up screen's OTP countdown when its dialog is cancelled; the null check
 * makes a cancel with no timer harmless.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The sign-up OTP dialog closed: its countdown stops. */
class OtpCancelListener implements DialogInterface.OnCancelListener {
    private final SignUp activity;

    OtpCancelListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.otpTimer != null) {
            activity.otpTimer.cancel();
            activity.otpTimer = null;
        }
    }
}
