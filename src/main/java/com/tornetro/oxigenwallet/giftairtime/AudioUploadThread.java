/*
 * Sends the audio file with its named form fields on a worker thread and posts UPLOADED or FAILED
 * to the audio handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;
import org.json.JSONArray;

/** Uploads the audio clip with its named form fields. */
class AudioUploadThread extends Thread {
    private final GiftUploadMetaData activity;

    AudioUploadThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The params array is wrapped as the single element of a new JSONArray before it is passed
        // to the upload.
        String result = activity.uploadMediaWithArray(activity.videoUploadUrl, activity.audioPath, new JSONArray().put(activity.jsonData.optJSONArray("params")));
        activity.audioHandler.obtainMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED).sendToTarget();
    }
}
