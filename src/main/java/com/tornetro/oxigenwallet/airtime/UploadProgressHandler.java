/*
 * Lets worker threads show or hide the progress bar: a message with what 1 shows it, any other
 * what hides it, and the change runs on the main thread.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Shows or hides the progress of an upload. */
class UploadProgressHandler extends Handler {
    private final AskUploadMetaData activity;

    UploadProgressHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
    }
}
