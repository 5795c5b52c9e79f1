/*
 * Runs the last step of a positional video upload off the main thread. It sends the video file to
 * videoUploadUrl through uploadSignedMedia and posts the outcome to completeHandler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;

/** Uploads the video with the positional (S3 form) fields. */
class VideoCompleteThread extends Thread {
    private final GiftUploadMetaData activity;

    VideoCompleteThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = activity.uploadSignedMedia(activity.videoUploadUrl, activity.videoPath);
        // An empty result or the literal "Error" counts as FAILED; anything else counts as
        // UPLOADED.
        activity.completeHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED);
    }
}
