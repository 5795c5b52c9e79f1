/*
 * Takes the "otp" string extra from a broadcast, stores it as the screen's otpValue and shows the
 * verified state; broadcasts without that extra are ignored, and the action is not checked.
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The temporary password read from the SMS. */
class OtpReceiver extends BroadcastReceiver {
    private final EnterTemporaryPassword activity;

    OtpReceiver(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String otp = intent.getStringExtra("otp");
        if (otp != null) {
            activity.otpValue = otp;
            activity.showVerifiedState();
        }
    }
}
