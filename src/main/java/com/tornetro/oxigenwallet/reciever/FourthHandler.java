/*
 * Finishes an approved airtime request on the main thread. It either shows the server's error or
 * hides the answer buttons and starts the balance refresh.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Approved: the balance is fetched again; else the server's message. */
class FourthHandler extends Handler {
    private final AskAirTimeReceiver activity;

    FourthHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden only on error; on success it stays up while the balance
        // loads.
        if (msg.what == 0) {
            activity.progressBar.setVisibility(View.GONE);
            activity.userSession.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        activity.approvedButton.setVisibility(View.GONE);
        activity.skipButton.setVisibility(View.GONE);
        // Records the final state before the reload, so it is set even if the balance fetch fails.
        activity.lastStatus = "approved";
        activity.startLoading();
    }
}
