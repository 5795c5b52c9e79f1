/*
 * Off the main thread, uploads the video file to the upload address (tempValue), using the form
 * fields from the upload-address reply, and posts the result string to FourthTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

import org.json.JSONArray;

/** Uploads the video with the named form fields. */
class FourthTaskThread extends Thread {
    private final UploadMetaData activity;

    FourthTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The params array is wrapped in one more array, so the upload receives a one-element
        // array that holds the field list.
        activity.fourthTaskHandler.obtainMessage(0, activity.uploadVideoWithParams(activity.tempValue, activity.videoPath, new JSONArray().put(activity.responseJson.optJSONArray("params")))).sendToTarget();
    }
}
