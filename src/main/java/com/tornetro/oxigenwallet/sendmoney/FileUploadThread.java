/*
 * Chooses the upload by the metadata_type of the upload-address reply. A photo goes through the
 * photo upload; a video, or any other type, goes through the file upload, using the video path or
 * else the audio path. The result goes straight to ResultHandler rather than through a per-type
 * handler.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.text.TextUtils;
import org.json.JSONArray;

/** Uploads the attachment that the upload address was asked for, with its form fields, off the main thread. */
class FileUploadThread extends Thread {
    private final UploadMetaData activity;

    FileUploadThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String type = activity.responseJson.optString("metadata_type");
        // The fields are nested inside one more array, as the other upload threads also pass them.
        JSONArray fields = new JSONArray().put(activity.responseJson.optJSONArray("params"));
        String result;
        if ("photo".equals(type))
            result = activity.uploadPhotoWithParams(activity.tempValue, fields);
        else
            result = activity.uploadVideoWithParams(activity.tempValue, "video".equals(type) ? activity.videoPath : activity.audioPath, fields);
        // Calling sendEmptyMessage from this worker thread is allowed; ResultHandler runs the step
        // on the main looper. A null, empty or "Error" result becomes FAILED.
        activity.resultHandler.sendEmptyMessage(TextUtils.isEmpty(result) || "Error".equals(result) ? ResultHandler.FAILED : ResultHandler.UPLOADED);
    }
}
