/*
 * When the verified dialog is dismissed, removes the pending dismiss callback from the main
 * handler so it cannot run afterwards, then verifies the PIN and creates the user.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The "OTP verified" dialog went away: the user is created. */
class OtpDismissListener implements DialogInterface.OnDismissListener {
    private final SignUp activity;

    OtpDismissListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mainHandler.removeCallbacks(activity.dismissRunnable);
        activity.verifyPinAndCreateUser();
    }
}
