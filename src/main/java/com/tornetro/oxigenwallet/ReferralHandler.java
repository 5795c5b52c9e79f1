/*
 * A main-looper handler for PersonalDetail: every message hides the progress bar, and a message
 * whose obj is non-null also toasts obj's string form. what and the other fields are ignored.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** Messages about the referral check: the progress ends and the text is shown. */
class ReferralHandler extends Handler {
    private final PersonalDetail activity;

    ReferralHandler(PersonalDetail activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.obj != null) Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
    }
}
