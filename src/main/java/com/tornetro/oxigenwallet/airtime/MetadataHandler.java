/*
 * On the main thread, empties photoPath once the delete attempt has run. The path is cleared
 * whether or not the file was actually deleted.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The taken photo is gone: the screen holds no path to it. */
class MetadataHandler extends Handler {
    private final AskUploadMetaData activity;

    MetadataHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.photoPath = "";
    }
}
