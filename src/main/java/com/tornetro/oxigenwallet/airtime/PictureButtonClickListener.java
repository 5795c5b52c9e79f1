/*
 * Hands the tap straight to the activity's capturePhoto, which owns the camera flow and its
 * result.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** The picture button takes a photo with the camera. */
class PictureButtonClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    PictureButtonClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.capturePhoto();
    }
}
