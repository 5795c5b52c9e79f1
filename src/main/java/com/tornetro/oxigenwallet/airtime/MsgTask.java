/*
 * Only posts an empty message to msgHandler, so the recording itself happens on the main thread in
 * MsgHandler.
 */
package com.tornetro.oxigenwallet.airtime;

/** Hands the message on to be recorded on the link, after the running step. */
class MsgTask extends Thread {
    private final AskUploadMetaData activity;

    MsgTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.msgHandler.sendEmptyMessage(0);
    }
}
