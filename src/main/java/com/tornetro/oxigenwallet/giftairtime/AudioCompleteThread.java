/*
 * Runs the positional upload of the recorded audio on a worker thread and posts its outcome code
 * to the shared completion handler on the main thread.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;

/** Uploads the audio clip with the positional (S3 form) fields. */
class AudioCompleteThread extends Thread {
    private final GiftUploadMetaData activity;

    AudioCompleteThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = activity.uploadSignedMedia(activity.videoUploadUrl, activity.audioPath);
        // An empty reply or the literal Error counts as FAILED, and any other reply counts as
        // UPLOADED.
        activity.completeHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED);
    }
}
