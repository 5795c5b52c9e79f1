/*
 * Calls capturePhoto on the main thread once TalktimeTask has finished; only the arrival of the
 * message matters here.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The camera opens once its placeholder is in place. */
class TalktimeHandler extends Handler {
    private final AskUploadMetaData activity;

    TalktimeHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.capturePhoto();
    }
}
