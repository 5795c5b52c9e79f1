/*
 * Off the main thread, uploads the photo to the upload address (tempValue) through
 * uploadImageToCloudinary and posts the result string to FirstTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

/** Uploads the photo with the positional (timestamp, tags, api_key, ...) fields. */
class FirstTaskThread extends Thread {
    private final UploadMetaData activity;

    FirstTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstTaskHandler.obtainMessage(0, activity.uploadImageToCloudinary(activity.tempValue)).sendToTarget();
    }
}
