/*
 * Uploads the picked video off the main thread with the form fields that came inline in the
 * address reply, then posts UPLOADED or FAILED to videoHandler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;
import org.json.JSONArray;

/** Uploads the video with its named form fields. */
class VideoUploadThread extends Thread {
    private final GiftUploadMetaData activity;

    VideoUploadThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The reply's params array goes in as the one element of a new array.
        String result = activity.uploadMediaWithArray(activity.videoUploadUrl, activity.videoPath, new JSONArray().put(activity.jsonData.optJSONArray("params")));
        activity.videoHandler.obtainMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED).sendToTarget();
    }
}
