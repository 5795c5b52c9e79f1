/*
 * Builds a mini-kind thumbnail of videoPath off the main thread and hands the bitmap to
 * seventhTaskHandler, which alone touches the view.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/** Makes the thumbnail of the picked video. */
class SeventhTaskThread extends Thread {
    private final UploadMetaData activity;

    SeventhTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seventhTaskHandler.obtainMessage(0, ThumbnailUtils.createVideoThumbnail(activity.videoPath, MediaStore.Video.Thumbnails.MINI_KIND)).sendToTarget();
    }
}
