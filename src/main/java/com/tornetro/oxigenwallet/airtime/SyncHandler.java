/*
 * Turns the result string of SyncTask into the next step: null, empty or exactly "Error" posts
 * FAILED to sendHandler, and any other text posts UPLOADED.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/** The positional video or audio upload ended. */
class SyncHandler extends Handler {
    private final AskUploadMetaData activity;

    SyncHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        activity.sendHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? SendHandler.FAILED : SendHandler.UPLOADED);
    }
}
