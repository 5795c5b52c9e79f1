/*
 * Hiding the video frame removes the video from the gift, because the result handler uploads video
 * only while the frame is visible.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** Takes the video off the link. */
class CrossVideoClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    CrossVideoClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoFrame.setVisibility(View.GONE);
    }
}
