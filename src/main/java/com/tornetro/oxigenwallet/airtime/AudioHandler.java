/*
 * Bound to the main looper, so the clip length formatted by the background audio task is written
 * into the end time view on the UI thread.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the audio clip's length. */
class AudioHandler extends Handler {
    private final AskUploadMetaData activity;

    AudioHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.endTimeView.setText((String) msg.obj);
    }
}
