/*
 * On the main thread, parses the fetched params XML and starts the complete task for its kind, or
 * reports failure.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The positional fields are read: the upload of that kind starts. */
class UploadUrlHandler extends Handler {
    private final GiftUploadMetaData activity;

    UploadUrlHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The first element is the kind and the second the XML, which is empty if its download
        // failed.
        String[] fields = (String[]) msg.obj;
        activity.parseParams(fields[1]);
        // Fewer than six entries in paramList after parsing counts as failure, so empty XML stops
        // here; any kind other than photo or video is treated as audio.
        if (activity.paramList.size() < 6)
            activity.resultHandler.sendEmptyMessage(ResultHandler.FAILED);
        else if ("photo".equals(fields[0]))
            activity.startPhotoCompleteTask();
        else if ("video".equals(fields[0]))
            activity.startVideoCompleteTask();
        else
            activity.startAudioCompleteTask();
    }
}
