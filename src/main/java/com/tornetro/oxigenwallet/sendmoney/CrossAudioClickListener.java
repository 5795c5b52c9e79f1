/*
 * Only hides the audio container; nothing else about the chosen clip is changed here.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** Takes the audio clip off the link. */
class CrossAudioClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    CrossAudioClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioContainer.setVisibility(View.GONE);
    }
}
