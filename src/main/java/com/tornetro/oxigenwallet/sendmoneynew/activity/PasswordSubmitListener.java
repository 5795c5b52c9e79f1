/*
 * Submit handler of the PIN dialog on the bank review. It holds the dialog and the PIN field it
 * reads.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** The PIN dialog's submit: sends the transfer with the PIN typed. */
class PasswordSubmitListener implements View.OnClickListener {
    private final SendMoneyBankReviewActivity activity;
    private final EditText pin;
    private final Dialog dialog;

    PasswordSubmitListener(SendMoneyBankReviewActivity activity, EditText pin, Dialog dialog) {
        this.activity = activity;
        this.pin = pin;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty PIN does nothing and the dialog stays open. Otherwise the dialog closes before
        // submitTransfer gets the PIN exactly as typed.
        if (pin.getText().length() == 0) return;
        dialog.dismiss();
        activity.submitTransfer(pin.getText().toString());
    }
}
