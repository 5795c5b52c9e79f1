/*
 * Ends the decline of an airtime request on the main thread. On what 0 it shows the server's
 * message; otherwise it locks the screen's answer buttons and shows the declined dialog.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** Declined: the done message closes the screen; else the server's message. */
class FifthHandler extends Handler {
    private final AskAirTimeReceiver activity;

    FifthHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for both outcomes.
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            // For what 0 the object is the server's message string.
            activity.userSession.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        // Both answer buttons go, so a declined request cannot be answered again from this screen.
        activity.approvedButton.setVisibility(View.GONE);
        activity.skipButton.setVisibility(View.GONE);
        // Records the screen's final state as "declined".
        activity.lastStatus = "declined";
        // rowIndex and the icon are passed along with the declined text and the done label.
        activity.userSession.showSuccessDialog(activity, activity.getString(R.string.links_declined), activity.getString(R.string.links_done), activity.rowIndex, R.drawable.like_popup_icon);
    }
}
