/*
 * Ends the airtime-sending flow on the main thread. When a balance string arrives it is stored as
 * the app's wallet balance, and then the done dialog shows the entered amount.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;

/** The new balance is the app's; the done message closes the screen. */
class SixthHandler extends Handler {
    private final AskAirTimeReceiver activity;

    SixthHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // msg.what is not read here; a null obj keeps the old balance, and the dialog still shows.
        if (msg.obj != null)
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance((String) msg.obj);
        activity.userSession.showSuccessDialog(activity, activity.getString(R.string.links_airtime_sent, activity.amount2.getText()),
                activity.getString(R.string.links_done), activity.rowIndex, R.drawable.like_popup_icon);
    }
}
