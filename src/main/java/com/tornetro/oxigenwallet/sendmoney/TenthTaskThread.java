/*
 * Deletes the file at photoPath off the main thread and posts the boolean result to
 * tenthTaskHandler, which then clears the path.
 */
package com.tornetro.oxigenwallet.sendmoney;

import java.io.File;

/** Removes the taken photo from the cache once the link is sent. */
class TenthTaskThread extends Thread {
    private final UploadMetaData activity;

    TenthTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tenthTaskHandler.obtainMessage(0, new File(activity.photoPath).delete()).sendToTarget();
    }
}
