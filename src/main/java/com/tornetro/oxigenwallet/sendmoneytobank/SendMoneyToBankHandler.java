/*
 * Receives the outcome of the bank fetch for SendMoneyToBank on the main looper, so it can update
 * the views and start the next screen whichever thread sent the message.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The bank form's replies on the main thread: with the banks in (1) a new account opens
 * NewBankAcc, a saved one SendMoneyToAddAcc with its details; 0 shows the message.
 */
class SendMoneyToBankHandler extends Handler {
    private final SendMoneyToBank activity;

    SendMoneyToBankHandler(SendMoneyToBank activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both outcomes end the wait first, so OK can be tapped again after an error or when the
        // user comes back from the next screen.
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.INVISIBLE);
        activity.okButton.setEnabled(true);
        // Any code other than 1 counts as a failure, and in that case msg.obj must hold the
        // message text.
        if (msg.what != 1) {
            activity.userSession.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        // selectedIndex 0 stands for a new account; any other index reads the saved account's
        // details from beneficiaryMap under selectedAccount.
        Intent next = new Intent(activity, activity.selectedIndex == 0 ? NewBankAcc.class : SendMoneyToAddAcc.class);
        next.putStringArrayListExtra("banksName", activity.bankNames);
        next.putStringArrayListExtra("banksIfsc", activity.bankCodes);
        next.putExtra("amount", activity.amountInput.getText().toString().trim());
        if (activity.selectedIndex != 0) next.putExtra("accDetails", activity.beneficiaryMap.get(activity.selectedAccount));
        activity.startActivity(next);
    }
}
