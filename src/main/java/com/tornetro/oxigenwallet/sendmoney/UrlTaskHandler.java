/*
 * On the main thread, feeds the fetched XML to parseParams and then starts the upload that matches
 * the reply's metadata_type.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The positional fields are read: the upload of the attachment starts. */
class UrlTaskHandler extends Handler {
    private final UploadMetaData activity;

    UrlTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.parseParams((String) msg.obj);
        String type = activity.responseJson.optString("metadata_type");
        // Fewer than six parsed params fail the step. Otherwise "photo" starts the first task,
        // "video" starts the second, and any other type, including a missing one, starts the
        // ninth.
        if (activity.params.size() < 6)
            activity.resultHandler.sendEmptyMessage(ResultHandler.FAILED);
        else if ("photo".equals(type))
            activity.startFirstTask();
        else if ("video".equals(type))
            activity.startSecondTask();
        else
            activity.startNinthTask();
    }
}
