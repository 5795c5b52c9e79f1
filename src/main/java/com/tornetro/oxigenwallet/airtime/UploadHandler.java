/*
 * Maps UploadTask's result string to a step for sendHandler: null, empty or exactly "Error" posts
 * FAILED, and anything else posts UPLOADED, which records the file on the link.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/** The upload ended: it is recorded on the link, or the screen says it failed. */
class UploadHandler extends Handler {
    private final AskUploadMetaData activity;

    UploadHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        activity.sendHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? SendHandler.FAILED : SendHandler.UPLOADED);
    }
}
