/*
 * Posts postMultipartUpload's result for the video path when metadataType is "video" and for the
 * audio path otherwise; UrlHandler sends photos elsewhere.
 */
package com.tornetro.oxigenwallet.airtime;

/** Uploads the video or audio with the positional (S3 form) fields. */
class SyncTask extends Thread {
    private final AskUploadMetaData activity;

    SyncTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncHandler.obtainMessage(0, activity.postMultipartUpload(activity.uploadUrl, "video".equals(activity.metadataType) ? activity.videoPath : activity.audioPath)).sendToTarget();
    }
}
