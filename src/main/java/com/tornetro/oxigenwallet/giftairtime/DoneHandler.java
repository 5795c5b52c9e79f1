/*
 * Runs on the main looper once the gift has gone out: it hides the progress bar and opens the
 * confirmation, and ignores the message's content.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The gift is sent: the confirmation shows it. */
class DoneHandler extends Handler {
    private final GiftUploadMetaData activity;

    DoneHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.openConfirmation();
    }
}
