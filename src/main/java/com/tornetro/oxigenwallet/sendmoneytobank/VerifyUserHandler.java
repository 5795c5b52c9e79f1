/*
 * Receives the transfer outcome from VerifyUserSuccessListener or VerifyUserErrorListener on the
 * main looper and decides between showing the failure and moving on to the receipt.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The transfer's outcome on the main thread: done (1) goes to the receipt, after saving the
 * account first when the user asked for it; 0 shows the message and lets the user try again.
 */
class VerifyUserHandler extends Handler {
    private final EnterPasswordSendMoneyToBank activity;

    VerifyUserHandler(EnterPasswordSendMoneyToBank activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // On failure it undoes what OkClickListener did: the progress ends and OK is enabled again
        // for another try.
        if (msg.what != 1) {
            if (activity.progressBar != null) activity.progressBar.setVisibility(View.INVISIBLE);
            activity.okButton.setEnabled(true);
            activity.showMessageDialog(activity, (String) msg.obj);
            return;
        }
        TransferHandler transfer = (TransferHandler) activity.transferHandler;
        // The number is stored before either branch runs, so the receipt that TransferHandler
        // builds later has it; on success OK stays disabled.
        transfer.transId = (String) msg.obj;
        // Only account transfers can be saved; an MMID transfer always goes straight to the
        // receipt.
        if ("false".equalsIgnoreCase(activity.flagForMmid) && activity.saveDetailsChecked) {
            activity.sendAddBeneficiaryRequest();
        } else {
            transfer.sendEmptyMessage(1);
        }
    }
}
