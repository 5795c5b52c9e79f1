/*
 * Empties the message field, the same field the link requests turn off and on while they run.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** Clears the message. */
class CrossMessageClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    CrossMessageClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstMetaData.setText("");
    }
}
