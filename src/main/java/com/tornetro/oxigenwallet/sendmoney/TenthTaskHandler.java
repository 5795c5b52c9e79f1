/*
 * On the main thread, empties photoPath once TenthTaskThread's delete has run, whatever the delete
 * returned, so the screen no longer points at the file.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The taken photo is gone: the screen holds no path to it. */
class TenthTaskHandler extends Handler {
    private final UploadMetaData activity;

    TenthTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.photoPath = "";
    }
}
