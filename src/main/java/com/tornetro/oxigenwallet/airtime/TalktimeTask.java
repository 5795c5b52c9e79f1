/*
 * Runs getCameraImagePath off the main thread, then posts its result to talktimeHandler, which
 * opens the camera.
 */
package com.tornetro.oxigenwallet.airtime;

/** Copies the camera placeholder picture before the camera opens. */
class TalktimeTask extends Thread {
    private final AskUploadMetaData activity;

    TalktimeTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.talktimeHandler.obtainMessage(0, activity.getCameraImagePath()).sendToTarget();
    }
}
