/*
 * Takes the bitmap that EleventhTaskThread posted and, on the UI thread, puts it in both the
 * message row's picture and the audio row's picture.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the user's own picture. */
class EleventhTaskHandler extends Handler {
    private final UploadMetaData activity;

    EleventhTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null bitmap means no picture came back, so both images keep whatever they showed
        // before.
        if (msg.obj != null) {
            activity.personImage.setImageBitmap((Bitmap) msg.obj);
            activity.audioPersonImage.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
