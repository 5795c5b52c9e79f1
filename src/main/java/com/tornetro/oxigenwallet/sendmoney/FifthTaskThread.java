/*
 * Off the main thread, uploads the audio file to the upload address (tempValue), using the form
 * fields from the upload-address reply, and posts the result string to FifthTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

import org.json.JSONArray;

/** Uploads the audio with the named form fields. */
class FifthTaskThread extends Thread {
    private final UploadMetaData activity;

    FifthTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The params array is wrapped in one more array, so the upload receives a one-element
        // array that holds the field list.
        activity.fifthTaskHandler.obtainMessage(0, activity.uploadVideoWithParams(activity.tempValue, activity.audioPath, new JSONArray().put(activity.responseJson.optJSONArray("params")))).sendToTarget();
    }
}
