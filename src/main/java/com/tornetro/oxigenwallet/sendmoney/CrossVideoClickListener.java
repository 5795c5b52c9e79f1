/*
 * Hides the video frame when its cross is tapped; the send steps skip a video whose frame is not
 * visible, so this also leaves the video off the link.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** Takes the video off the link. */
class CrossVideoClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    CrossVideoClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoFrame.setVisibility(View.GONE);
    }
}
