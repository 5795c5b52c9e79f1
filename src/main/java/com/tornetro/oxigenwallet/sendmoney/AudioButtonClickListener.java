/*
 * Opens the system picker for audio in shared storage. The chosen clip comes back to the
 * activity's onActivityResult under its requestAudio code.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The audio button picks an audio clip of the device. */
class AudioButtonClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    AudioButtonClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), activity.requestAudio);
    }
}
