/*
 * Bound to the main looper, so EighthTaskThread can post from its worker thread while the label is
 * set on the UI thread; the text, possibly empty, goes straight into the end-time label.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the audio clip's length. */
class EighthTaskHandler extends Handler {
    private final UploadMetaData activity;

    EighthTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.endTimeView.setText((String) msg.obj);
    }
}
