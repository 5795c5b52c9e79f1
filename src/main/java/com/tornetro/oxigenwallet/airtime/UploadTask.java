/*
 * Posts the result of the chosen multipart upload to uploadHandler: photos go through
 * postMultipartFile, while video and audio go through postMultipartWithArray with their file path.
 */
package com.tornetro.oxigenwallet.airtime;

import org.json.JSONArray;

/** Uploads the attachment with its named form fields, off the main thread. */
class UploadTask extends Thread {
    private final AskUploadMetaData activity;

    UploadTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // fields holds the reply's "params" array as its single element.
        JSONArray fields = new JSONArray().put(activity.payloadObject.optJSONArray("params"));
        String result;
        // Any type other than photo uploads the video path for "video" and the audio path
        // otherwise.
        if ("photo".equals(activity.metadataType))
            result = activity.postMultipartFile(activity.uploadUrl, fields);
        else
            result = activity.postMultipartWithArray(activity.uploadUrl, "video".equals(activity.metadataType) ? activity.videoPath : activity.audioPath, fields);
        activity.uploadHandler.obtainMessage(0, result).sendToTarget();
    }
}
