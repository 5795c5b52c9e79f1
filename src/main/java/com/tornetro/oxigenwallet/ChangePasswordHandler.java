/*
 * Hands replies for the change-password screen to the main thread: every message hides the
 * progress bar, and a message that carries an object also shows that object's text in the screen's
 * dialog.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Messages posted back to the change-password screen: the progress ends and the text is shown. */
class ChangePasswordHandler extends Handler {
    private final ChangePassword activity;

    ChangePasswordHandler(ChangePassword activity) {
        // Bound to the main looper, so handleMessage may touch the activity's views whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // A message with a null obj only ends the progress; no dialog appears.
        if (msg.obj != null) activity.showDialog(activity, msg.obj.toString());
    }
}
