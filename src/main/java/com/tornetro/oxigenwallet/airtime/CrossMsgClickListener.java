/*
 * Setting empty text fires the field's text watchers like any other edit.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** Clears the message. */
class CrossMsgClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    CrossMsgClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageBody.setText("");
    }
}
