/*
 * Bound to the main looper, so a message from SmsListenerThread is handled on the UI thread.
 * msg.obj must be the code string, as that thread posts it.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The temporary password came by SMS: it is shown as verified and checked with the server. */
class SuccessHandler extends Handler {
    private final EnterTemporaryPassword activity;

    SuccessHandler(EnterTemporaryPassword activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // The received code is stored on the activity before showVerifiedState is called, the same
        // order VerifyClickListener uses for a typed code.
        activity.otpValue = (String) msg.obj;
        activity.showVerifiedState();
    }
}
