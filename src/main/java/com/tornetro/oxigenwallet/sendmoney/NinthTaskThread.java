/*
 * Off the main thread, uploads the audio file to the upload address through uploadVideoMultipart
 * and posts the result string to NinthTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

/** Uploads the audio with the positional (S3 form) fields. */
class NinthTaskThread extends Thread {
    private final UploadMetaData activity;

    NinthTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ninthTaskHandler.obtainMessage(0, activity.uploadVideoMultipart(activity.tempValue, activity.audioPath)).sendToTarget();
    }
}
