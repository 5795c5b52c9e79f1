/*
 * Shows the progress bar, then continues the send only if the code it was started with is still
 * the screen's linkCode; a different code ends in FAILED.
 */
package com.tornetro.oxigenwallet.airtime;

/** Goes on with the attachments of the link with this code (the link of the screen). */
class SendTask extends Thread {
    private final AskUploadMetaData activity;
    private final String linkCode;

    SendTask(AskUploadMetaData activity, String linkCode) {
        this.activity = activity;
        this.linkCode = linkCode;
    }

    @Override
    public void run() {
        activity.uploadProgressHandler.sendEmptyMessage(1);
        activity.sendHandler.sendEmptyMessage(linkCode.equals(activity.linkCode) ? SendHandler.NEXT : SendHandler.FAILED);
    }
}
