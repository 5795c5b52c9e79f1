/*
 * Resets Login_Signup's signInProgress to its stateIdle value when the Play services error dialog
 * is cancelled, so the screen no longer counts a sign-in as running.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** The Play services error dialog was cancelled: no sign-in is in progress any more. */
class PlayServicesErrorListener implements DialogInterface.OnCancelListener {
    private final Login_Signup activity;

    PlayServicesErrorListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.signInProgress = activity.stateIdle;
    }
}
