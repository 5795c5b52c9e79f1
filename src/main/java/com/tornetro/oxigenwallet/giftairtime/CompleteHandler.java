/*
 * Takes the outcome code of a positional photo or audio upload on the main looper and forwards it
 * unchanged to the result handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The positional upload ended: the gift goes on, or the upload is tried again. */
class CompleteHandler extends Handler {
    private final GiftUploadMetaData activity;

    CompleteHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.resultHandler.sendEmptyMessage(msg.what);
    }
}
