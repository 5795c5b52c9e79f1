/*
 * Focuses the message field before it asks the session to show the keyboard, so typing goes into
 * the message.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** The message button puts the cursor in the message. */
class MessageButtonClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    MessageButtonClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageBody.requestFocus();
        activity.userSession.showKeyboard(activity);
    }
}
