/*
 * Calls openCamera on the main thread once SixthTaskThread has posted, so the camera opens only
 * after getCameraImagePath has returned.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The camera opens once its placeholder is in place. */
class SixthTaskHandler extends Handler {
    private final UploadMetaData activity;

    SixthTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.openCamera();
    }
}
