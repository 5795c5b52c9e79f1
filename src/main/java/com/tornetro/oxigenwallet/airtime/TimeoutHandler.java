/*
 * Hides the review's progress bar and shows the network-unavailable dialog through the review's
 * session; it runs on the main thread whatever thread posts to it.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** A request of the review got no reply. */
class TimeoutHandler extends Handler {
    private final AskAirtimeReview activity;

    TimeoutHandler(AskAirtimeReview activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.session.showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
