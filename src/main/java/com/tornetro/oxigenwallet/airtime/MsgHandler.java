/*
 * Runs on the main thread, where reading the message field is allowed, and passes its trimmed text
 * to uploadMetadata under "text" and "message".
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Records the typed message on the link. */
class MsgHandler extends Handler {
    private final AskUploadMetaData activity;

    MsgHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.uploadMetadata("text", "message", activity.messageBody.getText().toString().trim());
    }
}
