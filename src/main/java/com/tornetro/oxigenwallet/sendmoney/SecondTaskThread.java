/*
 * Off the main thread, uploads the video file to the upload address through uploadVideoMultipart
 * and posts the result string to SecondTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

/** Uploads the video with the positional (S3 form) fields. */
class SecondTaskThread extends Thread {
    private final UploadMetaData activity;

    SecondTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondTaskHandler.obtainMessage(0, activity.uploadVideoMultipart(activity.tempValue, activity.videoPath)).sendToTarget();
    }
}
