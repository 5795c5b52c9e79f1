/*
 * Runs on a worker thread. It builds the transfer parameters off the main thread, then posts the
 * result as message 0 to the activity's handler on the main thread.
 */
package com.tornetro.oxigenwallet.sendmoney;

/** Sends the encrypted transfer command (MFCASH TRANSFER w2w with the link code) off the main thread. */
class BackgroundTask implements Runnable {
    private final UploadMetaData activity;

    BackgroundTask(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundTaskHandler.obtainMessage(0, activity.buildSecureTransferParams()).sendToTarget();
    }
}
