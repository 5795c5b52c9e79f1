/*
 * Builds a MINI_KIND thumbnail of videoPath off the main thread, since decoding a frame can be
 * slow, and posts it, possibly null, to videoHandler.
 */
package com.tornetro.oxigenwallet.airtime;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/** Makes the thumbnail of the picked video. */
class VideoTask extends Thread {
    private final AskUploadMetaData activity;

    VideoTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoHandler.obtainMessage(0, ThumbnailUtils.createVideoThumbnail(activity.videoPath, MediaStore.Video.Thumbnails.MINI_KIND)).sendToTarget();
    }
}
