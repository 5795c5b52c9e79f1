/*
 * Reports the add-beneficiary outcome on the main looper: any what other than 1 toasts the
 * message's text, and either way the transfer handler then gets message 1.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** The account was saved or not (the message says why); the done transfer goes on to its receipt. */
class AddBeneficiaryHandler extends Handler {
    private final EnterPasswordSendMoneyToBank activity;

    AddBeneficiaryHandler(EnterPasswordSendMoneyToBank activity) {
        // The main looper lets Toast run here whichever thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
        // Sent after a failed save too, since the transfer is not undone.
        activity.transferHandler.sendEmptyMessage(1);
    }
}
