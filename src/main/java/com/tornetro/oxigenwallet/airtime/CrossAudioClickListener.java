/*
 * Hiding the audio container is the whole of this removal; no field on the activity is changed
 * here.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** Takes the audio clip off the link. */
class CrossAudioClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    CrossAudioClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioContainer.setVisibility(View.GONE);
    }
}
