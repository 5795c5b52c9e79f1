/*
 * Closes both the confirmation dialog and the ChangePassword activity behind it when OK is tapped.
 */
package com.tornetro.oxigenwallet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** OK of the "password changed" dialog: the dialog and the screen close. */
class ChangePasswordDialogListener implements View.OnClickListener {
    private final ChangePassword activity;
    private final Dialog dialog;

    ChangePasswordDialogListener(ChangePassword activity, Context context, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is no longer showing when the activity that owns it
        // finishes.
        dialog.dismiss();
        activity.finish();
    }
}
