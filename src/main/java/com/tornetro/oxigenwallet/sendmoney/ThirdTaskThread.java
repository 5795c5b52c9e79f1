/*
 * Calls uploadPhotoWithParams off the main thread and posts the string it returns to
 * thirdTaskHandler. It passes tempValue and the reply's "params" array, wrapped as the single
 * element of a new array.
 */
package com.tornetro.oxigenwallet.sendmoney;

import org.json.JSONArray;

/** Uploads the photo with the named form fields. */
class ThirdTaskThread extends Thread {
    private final UploadMetaData activity;

    ThirdTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.thirdTaskHandler.obtainMessage(0, activity.uploadPhotoWithParams(activity.tempValue, new JSONArray().put(activity.responseJson.optJSONArray("params")))).sendToTarget();
    }
}
