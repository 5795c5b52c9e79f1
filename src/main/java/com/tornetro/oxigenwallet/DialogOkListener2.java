/*
 * Ends the splash flow from the OK button of its error dialog: the dialog is dismissed first, then
 * Splash finishes, so the app's start goes no further.
 */
package com.tornetro.oxigenwallet;

import android.app.Dialog;
import android.view.View;

/**
 * OK of Splash's error dialog (rooted phone): the dialog closes and so does the app's start.
 */
public class DialogOkListener2 implements View.OnClickListener {
    private final Splash splash;
    private final Dialog dialog;

    public DialogOkListener2(Splash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish, so the dialog is no longer attached when the activity's window
        // goes.
        dialog.dismiss();
        splash.finish();
    }
}
