/*
 * Off the main thread, looks up recipientNumber through the contacts PhoneLookup filter. It posts
 * the first match's display name, or null, to the contact handler.
 */
package com.tornetro.oxigenwallet.airtime;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Looks the asked number up in the device's contacts. */
class ContactTask extends Thread {
    private final AskUploadMetaData activity;

    ContactTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String name = null;
        // The number is URI-encoded so characters such as + and spaces survive as a single path
        // segment.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(activity.recipientNumber));
        try (Cursor c = activity.getContentResolver().query(lookup, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst())
                name = c.getString(0);
        } catch (Exception e) {
            // A failure, such as missing contacts permission, is only logged, and null is still
            // posted.
            e.printStackTrace();
        }
        activity.contactHandler.obtainMessage(0, name).sendToTarget();
    }
}
