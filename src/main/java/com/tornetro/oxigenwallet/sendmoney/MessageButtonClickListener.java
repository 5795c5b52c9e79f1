/*
 * Moves focus to the message field, then asks walletHelper to show the keyboard; focus comes first
 * so that typing goes into the message.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** The message button puts the cursor in the message. */
class MessageButtonClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    MessageButtonClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstMetaData.requestFocus();
        activity.walletHelper.showKeyboard(activity);
    }
}
