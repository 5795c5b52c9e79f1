/*
 * A main-looper handler: every message hides SignUp's progress bar once it exists, and a non-null
 * obj is shown as text through showToast; what is ignored.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Messages posted back to the sign-up screen: the progress ends and the text is shown. */
class SignUpHandler extends Handler {
    private final SignUp activity;

    SignUpHandler(SignUp activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        if (msg.obj != null) activity.showToast(msg.obj.toString());
    }
}
