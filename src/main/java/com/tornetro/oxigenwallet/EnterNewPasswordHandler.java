/*
 * Lets work off the main thread report back to EnterNewPassword: any message hides
 * horizontalProgress, and a non-null obj is shown as a long toast through toString.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** Messages posted back to the new-password screen: the progress ends and the text is shown. */
class EnterNewPasswordHandler extends Handler {
    private final EnterNewPassword activity;

    EnterNewPasswordHandler(EnterNewPassword activity) {
        // Bound to the main looper, so the view and toast calls run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.horizontalProgress.setVisibility(View.GONE);
        if (msg.obj != null) Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
    }
}
