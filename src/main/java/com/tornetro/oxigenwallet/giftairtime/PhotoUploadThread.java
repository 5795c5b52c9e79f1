/*
 * Uploads the photo with its named fields on a worker thread and posts the outcome to the photo
 * handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;
import org.json.JSONArray;

/** Uploads the photo with its named form fields. */
class PhotoUploadThread extends Thread {
    private final GiftUploadMetaData activity;

    PhotoUploadThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The params array is wrapped in a one-element JSONArray, and an empty or Error reply
        // counts as FAILED.
        String result = activity.uploadPhotoWithArray(activity.photoUploadUrl, new JSONArray().put(activity.jsonData.optJSONArray("params")));
        activity.photoHandler.obtainMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED).sendToTarget();
    }
}
