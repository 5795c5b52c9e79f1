/*
 * Turns the upload result string from ThirdTaskThread into a result message for resultHandler, on
 * the main thread.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/** The photo upload ended: it is recorded on the link, or the screen says it failed. */
class ThirdTaskHandler extends Handler {
    private final UploadMetaData activity;

    ThirdTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        // A null or empty result, or the literal "Error", counts as FAILED; any other text counts
        // as UPLOADED.
        activity.resultHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED);
    }
}
