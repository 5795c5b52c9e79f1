/*
 * Shows the error from a failed BroadbandActivity request and stops its progress spinner.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** A request of the screen that failed: the progress bar goes and the reason shows. */
class ProgressHandler extends Handler {
    private final BroadbandActivity activity;

    ProgressHandler(BroadbandActivity activity) {
        // The main looper lets the view changes below run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The spinner is hidden first so it never stays up behind the error dialog.
        activity.progressBar.setVisibility(View.GONE);
        activity.userSession.showError(activity, (String) msg.obj);
    }
}
