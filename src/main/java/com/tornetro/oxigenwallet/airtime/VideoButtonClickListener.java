/*
 * Opens the system picker over external video media; the choice comes back to the activity's
 * onActivityResult under requestVideo, which tells it apart from other results.
 */
package com.tornetro.oxigenwallet.airtime;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The video button picks a video of the device. */
class VideoButtonClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    VideoButtonClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), activity.requestVideo);
    }
}
