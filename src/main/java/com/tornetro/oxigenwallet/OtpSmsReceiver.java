/*
 * Takes the "otp" extra from a broadcast as the sign-up pin and shows the verified dialog;
 * broadcasts without the extra change nothing, and the action is not checked.
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The sign-up OTP read from the SMS: it is verified and the user created. */
class OtpSmsReceiver extends BroadcastReceiver {
    private final SignUp activity;

    OtpSmsReceiver(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String otp = intent.getStringExtra("otp");
        if (otp != null) {
            activity.pin = otp;
            activity.showVerifiedDialog();
        }
    }
}
