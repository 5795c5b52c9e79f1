/*
 * Puts a bitmap posted from any thread into the gift screen's video thumbnail, on the main thread
 * where views may be touched.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the video's thumbnail. */
class UploadHandler extends Handler {
    private final GiftUploadMetaData activity;

    UploadHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with no bitmap leaves the current thumbnail as it is.
        if (msg.obj != null)
            activity.videoThumbnail.setImageBitmap((Bitmap) msg.obj);
    }
}
