/*
 * Deletes the photo file on a worker thread and posts whether the deletion worked to the upload
 * progress handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import java.io.File;

/** Removes the taken photo from the cache once the gift is sent. */
class ConfirmationThread extends Thread {
    private final GiftUploadMetaData activity;

    ConfirmationThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadProgressHandler.obtainMessage(0, new File(activity.photoPath).delete()).sendToTarget();
    }
}
