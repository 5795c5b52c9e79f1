/*
 * On any message, delivered on the main thread, clears the gift screen's photo path; the message's
 * what and obj are never read.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The taken photo is gone: the screen holds no path to it. */
class UploadProgressHandler extends Handler {
    private final GiftUploadMetaData activity;

    UploadProgressHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.photoPath = "";
    }
}
