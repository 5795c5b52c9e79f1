/*
 * Runs getCameraImagePath off the main thread, then posts its result to sixthTaskHandler, whose
 * message opens the camera.
 */
package com.tornetro.oxigenwallet.sendmoney;

/** Copies the camera placeholder picture into the cache before the camera opens. */
class SixthTaskThread extends Thread {
    private final UploadMetaData activity;

    SixthTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sixthTaskHandler.obtainMessage(0, activity.getCameraImagePath()).sendToTarget();
    }
}
