/*
 * Walks the activity's media cursor backwards from its last row, collects at most 12 file paths,
 * closes the cursor and posts the list to MediaCursorHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.database.Cursor;
import android.provider.MediaStore;
import java.util.ArrayList;

/** Reads the latest pictures of the device for the picture grid. */
class MediaCursorThread extends Thread {
    private final UploadMetaData activity;

    MediaCursorThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = activity.mediaCursor;
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // the latest pictures first, as many as the grid shows
        if (column >= 0 && cursor.moveToLast()) {
            do {
                paths.add(cursor.getString(column));
            } while (paths.size() < 12 && cursor.moveToPrevious());
        }
        // The cursor taken from the activity is closed here, so it serves a single fill of the
        // grid.
        cursor.close();
        activity.mediaCursorHandler.obtainMessage(0, paths).sendToTarget();
    }
}
