/*
 * Hiding the audio container is what drops the clip, because the result handler uploads audio only
 * while that container is visible.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** Takes the audio clip off the link. */
class CrossAudioClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    CrossAudioClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioContainer.setVisibility(View.GONE);
    }
}
