/*
 * Puts the bitmap from VideoTask into videoThumbnail on the main thread; a null bitmap, which the
 * thumbnail call returns when it cannot decode the video, leaves the view unchanged.
 */
package com.tornetro.oxigenwallet.airtime;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the video's thumbnail. */
class VideoHandler extends Handler {
    private final AskUploadMetaData activity;

    VideoHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null)
            activity.videoThumbnail.setImageBitmap((Bitmap) msg.obj);
    }
}
