/*
 * Reacts on the main thread to the claim reply posted from ProcessLinkSuccessListener. A message
 * with what 0 carries the server's text for a dialog; any other what counts as success.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Claimed: the wallet's balance is fetched again; else the server's message. */
class ProcessLinkHandler extends Handler {
    private final RecieveMoneyConfirmation activity;

    ProcessLinkHandler(RecieveMoneyConfirmation activity) {
        // Binding to the main looper makes handleMessage run on the UI thread, so the views can be
        // changed whatever thread posted the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            activity.session.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        activity.approveButton.setVisibility(View.GONE);
        activity.startUserInfoThread();
    }
}
