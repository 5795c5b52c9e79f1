/*
 * Builds a mini thumbnail from the video path on a worker thread and posts the bitmap to the
 * upload handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/** Makes the thumbnail of the picked video. */
class MediaUploadThread extends Thread {
    private final GiftUploadMetaData activity;

    MediaUploadThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadHandler.obtainMessage(0, ThumbnailUtils.createVideoThumbnail(activity.videoPath, MediaStore.Video.Thumbnails.MINI_KIND)).sendToTarget();
    }
}
