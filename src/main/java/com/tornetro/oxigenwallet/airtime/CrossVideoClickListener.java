/*
 * Removing the video only hides its frame; nothing else on the ask screen changes on this click.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** Takes the video off the link. */
class CrossVideoClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    CrossVideoClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoFrame.setVisibility(View.GONE);
    }
}
