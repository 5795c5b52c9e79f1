/*
 * Handler on the main looper that EnterTemporaryPassword messages when no SMS arrives. Any
 * message, whatever its content, hides progressBar and calls showVerifyingState, so the password
 * can be typed by hand.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** No SMS came in time: the temporary password has to be typed. */
class FailureHandler extends Handler {
    private final EnterTemporaryPassword activity;

    FailureHandler(EnterTemporaryPassword activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showVerifyingState();
    }
}
