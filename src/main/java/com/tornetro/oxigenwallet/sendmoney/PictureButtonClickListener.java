/*
 * Hands each tap straight to the activity's openCamera, with no busy check, so a tap during a send
 * still opens it.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** The picture button takes a photo with the camera. */
class PictureButtonClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    PictureButtonClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
    }
}
