/*
 * Hands the picture button's tap to the activity, which opens the camera; the listener keeps no
 * state of its own.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** The picture button takes a photo with the camera. */
class PictureButtonClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    PictureButtonClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
    }
}
