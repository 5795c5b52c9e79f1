/*
 * Walks the activity's picture cursor on a worker thread and posts the collected file paths to the
 * file handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.database.Cursor;
import android.provider.MediaStore;
import java.util.ArrayList;

/** Reads the latest pictures of the device for the picture grid. */
class MediaCursorThread extends Thread {
    private final GiftUploadMetaData activity;

    MediaCursorThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = activity.mediaCursor;
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // Starts at the last row and moves backwards, collecting at most twelve paths; a missing
        // column or an empty cursor gives an empty list.
        if (column >= 0 && cursor.moveToLast()) {
            do {
                paths.add(cursor.getString(column));
            } while (paths.size() < 12 && cursor.moveToPrevious());
        }
        // The cursor is closed here, so it can be read only once.
        cursor.close();
        activity.fileHandler.obtainMessage(0, paths).sendToTarget();
    }
}
