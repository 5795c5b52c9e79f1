/*
 * Calls connect on Login_Signup's Google client from the main thread whenever a message arrives;
 * the message's contents are ignored.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Reconnects the Google client on request (used after a resolution screen returns). */
class ConnectHandler extends Handler {
    private final Login_Signup activity;

    ConnectHandler(Login_Signup activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped when the client is null or already connecting, so a burst of messages starts at
        // most one connection attempt.
        if (activity.googleApiClient != null && !activity.googleApiClient.isConnecting()) {
            activity.googleApiClient.connect();
        }
    }
}
