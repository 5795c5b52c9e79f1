/*
 * Focuses the message field and asks the wallet helper to raise the keyboard, so a tap on the
 * button starts typing.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** The message button puts the cursor in the message. */
class MsgButtonClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    MsgButtonClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageBody.requestFocus();
        activity.walletHelper.showKeyboard(activity);
    }
}
