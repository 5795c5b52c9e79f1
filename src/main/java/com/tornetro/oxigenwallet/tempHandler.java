/*
 * Runs on the main looper, so work done elsewhere can end the progress of EnterPassword and show a
 * toast.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** Messages posted back to the password screen: the progress ends and the text is shown. */
class tempHandler extends Handler {
    private final EnterPassword activity;

    tempHandler(EnterPassword activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is no null check here, so the screen's progressBar must be set before any message
        // arrives.
        activity.progressBar.setVisibility(View.GONE);
        // A message without obj only ends the progress.
        if (msg.obj != null) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
