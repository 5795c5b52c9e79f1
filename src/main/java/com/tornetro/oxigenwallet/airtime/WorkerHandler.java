/*
 * Shows the avatar from WorkerRunnable in both the message row and the audio row on the main
 * thread; a null bitmap leaves both images as they were.
 */
package com.tornetro.oxigenwallet.airtime;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the user's own picture. */
class WorkerHandler extends Handler {
    private final AskUploadMetaData activity;

    WorkerHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            activity.personImage.setImageBitmap((Bitmap) msg.obj);
            activity.audioPersonImage.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
