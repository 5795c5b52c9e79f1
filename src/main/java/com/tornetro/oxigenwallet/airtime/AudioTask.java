/*
 * Reads the picked clip's duration on a background thread and posts it to the audio handler as
 * text.
 */
package com.tornetro.oxigenwallet.airtime;

import android.media.MediaMetadataRetriever;
import java.util.Locale;

/** Reads the length of the picked audio clip. */
class AudioTask extends Thread {
    private final AskUploadMetaData activity;

    AudioTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String duration = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity.audioPath);
            // The duration arrives in milliseconds and is cut to whole seconds. For example,
            // 125400 ms becomes 125 s and shows as 2:05.
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            duration = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            // On any failure, such as a bad path or a missing duration, the empty string is still
            // posted.
            e.printStackTrace();
        }
        activity.audioHandler.obtainMessage(0, duration).sendToTarget();
    }
}
