/*
 * Opens the system picker over the device's external video store. The chosen video comes back to
 * the gift screen's onActivityResult under videoRequestCode, which tells it apart from the
 * screen's other results.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The video button picks a video of the device. */
class VideoButtonClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    VideoButtonClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), activity.videoRequestCode);
    }
}
