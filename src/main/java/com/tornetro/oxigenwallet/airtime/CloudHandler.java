/*
 * On the main thread, turns the upload thread's result string into the send handler's next step. A
 * null or empty result, or exactly "Error", gives FAILED; any other string gives UPLOADED.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/** The positional photo upload ended. */
class CloudHandler extends Handler {
    private final AskUploadMetaData activity;

    CloudHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        activity.sendHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? SendHandler.FAILED : SendHandler.UPLOADED);
    }
}
