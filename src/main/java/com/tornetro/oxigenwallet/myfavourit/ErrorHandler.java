/*
 * Carries a failure message to the UI thread, hides the progress dialog and shows the message in
 * an error dialog.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The request failed: the progress goes and the message shows. */
class ErrorHandler extends Handler {
    private final MyFavrouteReview activity;

    ErrorHandler(MyFavrouteReview activity) {
        // The main looper lets messages posted from Volley or worker threads touch the dialogs
        // safely on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgressDialog();
        // The message object must be a String.
        activity.requestHelper.showErrorDialog(activity, (String) msg.obj);
    }
}
