/*
 * Uploads the photo's metadata file to the photo address on a worker thread and posts FAILED for
 * an empty or Error reply, or UPLOADED otherwise, to the completion handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.text.TextUtils;

/** Uploads the photo with the positional (timestamp, tags, api_key, ...) fields. */
class PhotoCompleteThread extends Thread {
    private final GiftUploadMetaData activity;

    PhotoCompleteThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = activity.uploadMetadataFile(activity.photoUploadUrl);
        activity.completeHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED);
    }
}
