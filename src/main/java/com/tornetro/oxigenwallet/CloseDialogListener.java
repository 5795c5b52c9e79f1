/*
 * On the dialog's Close button, sets Login_Signup.signInProgress back to its stateIdle value and
 * then dismisses the dialog; no other sign-in state is touched.
 */
package com.tornetro.oxigenwallet;

import android.content.DialogInterface;

/** "Close" of the sign-in error dialog: no sign-in is in progress any more. */
class CloseDialogListener implements DialogInterface.OnClickListener {
    private final Login_Signup activity;

    CloseDialogListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.signInProgress = activity.stateIdle;
        dialog.dismiss();
    }
}
