/*
 * Parses the document read by UrlTask into paramValues on the main thread, then either fails the
 * send or starts the photo upload or the video/audio upload.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The positional fields are read: the upload starts. */
class UrlHandler extends Handler {
    private final AskUploadMetaData activity;

    UrlHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.parseParams((String) msg.obj);
        // Fewer than six parsed values end the send with FAILED instead of starting an upload.
        if (activity.paramValues.size() < 6)
            activity.sendHandler.sendEmptyMessage(SendHandler.FAILED);
        else if ("photo".equals(activity.metadataType))
            activity.startCloudTask();
        else
            activity.startSyncTask();
    }
}
