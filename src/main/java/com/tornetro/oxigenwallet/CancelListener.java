/*
 * When the dialog is cancelled, this stops EnterTemporaryPassword's resend timer and drops the
 * reference to it.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The temporary-password dialog closed: its countdown stops. */
class CancelListener implements DialogInterface.OnCancelListener {
    private final EnterTemporaryPassword activity;

    CancelListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.resendTimer != null) {
            activity.resendTimer.cancel();
            // Set to null so that a later cancel, or any code testing for a running timer, finds
            // none.
            activity.resendTimer = null;
        }
    }
}
