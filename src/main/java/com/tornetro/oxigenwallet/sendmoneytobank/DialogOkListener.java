/*
 * Closes the password step's message dialog and re-evaluates its OK button from the password
 * field.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.app.Dialog;
import android.view.View;

/** OK on the password step's message dialog: closes it. */
class DialogOkListener implements View.OnClickListener {
    private final EnterPasswordSendMoneyToBank activity;
    private final Dialog dialog;

    DialogOkListener(EnterPasswordSendMoneyToBank activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // OK comes back only when the trimmed password has at least six characters; "12345" leaves
        // it off.
        activity.okButton.setEnabled(activity.passwordField.getText().toString().trim().length() >= 6);
    }
}
