/*
 * Deletes the file at photoPath off the main thread and posts the boolean result to the metadata
 * handler, which then clears the path.
 */
package com.tornetro.oxigenwallet.airtime;

import java.io.File;

/** Removes the taken photo from the cache once the request is sent. */
class MetadataTask extends Thread {
    private final AskUploadMetaData activity;

    MetadataTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.metadataHandler.obtainMessage(0, new File(activity.photoPath).delete()).sendToTarget();
    }
}
