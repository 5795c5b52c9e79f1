/*
 * Ends a failed step on the main looper: it stops the progress bar, which unblocks send and
 * cancel, enables the message field again and shows the message's text in an error dialog.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** A step of the gift failed: the screen says why and the user can try again. */
class ErrorHandler extends Handler {
    private final GiftUploadMetaData activity;

    ErrorHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.messageBody.setEnabled(true);
        activity.userSession.showErrorDialog(activity, (String) msg.obj);
    }
}
