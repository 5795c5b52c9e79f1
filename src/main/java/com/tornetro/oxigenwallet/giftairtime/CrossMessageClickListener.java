/*
 * Empties the message field, so the result handler skips the message step and the text watcher
 * hides the cross again.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** Clears the message. */
class CrossMessageClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    CrossMessageClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageBody.setText("");
    }
}
