/*
 * Closes the dialog it was given, then passes the recipient's number to the confirmation screen's
 * share step. The dialog is dismissed first, so it is already gone whichever app the share opens.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.app.Dialog;
import android.view.View;

/** OK of the done dialog: shares the link by WhatsApp or e-mail as chosen. */
class DialogOkListener implements View.OnClickListener {
    private final SendMoneyConfirmation activity;
    private final Dialog dialog;

    DialogOkListener(SendMoneyConfirmation activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // the share dialog's OK opens the app the link goes out by
        activity.shareMessage(activity.recipientNumber);
    }
}
