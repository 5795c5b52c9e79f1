/*
 * Runs whenever EnterTemporaryPassword's verified dialog goes away, whether DismissRunnable closed
 * it or the user did, and then starts the server check.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The "verified" dialog went away: the temporary password is checked with the server. */
class DismissListener implements DialogInterface.OnDismissListener {
    private final EnterTemporaryPassword activity;

    DismissListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The pending timed close is removed so it does not stay queued on dismissHandler once the
        // dialog is gone.
        activity.dismissHandler.removeCallbacks(activity.dismissRunnable);
        activity.otpDialog = null;
        activity.verifyOtp();
    }
}
