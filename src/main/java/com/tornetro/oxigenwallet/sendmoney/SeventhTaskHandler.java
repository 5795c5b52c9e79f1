/*
 * Runs on the main looper and puts the bitmap that SeventhTaskThread built into the video
 * thumbnail view.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the video's thumbnail. */
class SeventhTaskHandler extends Handler {
    private final UploadMetaData activity;

    SeventhTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null bitmap, as when no thumbnail could be made, leaves the view unchanged.
        if (msg.obj != null)
            activity.videoThumbnail.setImageBitmap((Bitmap) msg.obj);
    }
}
