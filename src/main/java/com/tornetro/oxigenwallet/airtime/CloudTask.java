/*
 * Runs the blocking upload to uploadUrl off the main thread. Whatever string it returns is posted
 * to the cloud handler, which judges success.
 */
package com.tornetro.oxigenwallet.airtime;

/** Uploads the photo with the positional (timestamp, tags, api_key, ...) fields. */
class CloudTask extends Thread {
    private final AskUploadMetaData activity;

    CloudTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cloudHandler.obtainMessage(0, activity.uploadToCloudinary(activity.uploadUrl)).sendToTarget();
    }
}
