/*
 * Lists WhatsApp-linked contacts from the device contacts provider and opens a WhatsApp chat for a
 * number. getFriendList queries Data rows of WhatsApp's profile MIME type, sorted by display name,
 * and builds a Contact per row with the same API 11 photo split as the other helpers. sendMessage
 * cannot hand the text to the chat directly. It puts the text on the clipboard, shows a paste
 * hint, then opens an smsto intent limited to the WhatsApp package. A missing app is rethrown as
 * SolvalixSocialHelperException.
 */
package com.solvalix.social.helper.whatsapp;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.solvalix.social.helper.entity.Contact;
import com.solvalix.social.helper.exception.SolvalixSocialHelperException;

import java.util.LinkedList;
import java.util.List;

/**
 * WhatsappSocialHelper contain some operations including get whatsapp friend
 * list and send message through whatsapp.
 */
public class WhatsappSocialHelper {

    private Context context;

    public WhatsappSocialHelper(Context context) {
        this.context = context;
    }

    /**
     * From API 11 the projection adds the thumbnail column; below it getPhotoUri rebuilds the
     * photo address from CONTACT_ID.
     */
    private String[] getContactListProjection() {
        return Build.VERSION.SDK_INT < 11
                ? new String[]{android.provider.ContactsContract.Contacts.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, android.provider.ContactsContract.Data.CONTACT_ID}
                : new String[]{android.provider.ContactsContract.Contacts.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, android.provider.ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, android.provider.ContactsContract.Data.CONTACT_ID};
    }

    private String getPhotoUri(Cursor cursor) {
        String photo;
        if (Build.VERSION.SDK_INT < 11) {
            Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            Uri contactPideoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            photo = contactPideoUri + "/photo";
        } else {
            photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
        }
        return photo;
    }

    public List<Contact> getFriendList() {
        Cursor cursor = null;

        List<Contact> contactLinkedList = new LinkedList<Contact>();
        try {
            String projection[] = getContactListProjection();
            // Only rows carrying WhatsApp's profile MIME type match, so the list holds contacts
            // that have such a row, one Contact per row.
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    projection,
                    "mimetype = 'vnd.android.cursor.item/vnd.com.whatsapp.profile'",
                    null,
                    android.provider.ContactsContract.Contacts.DISPLAY_NAME);

            int index_Name = cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME);
            int index_Number = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER);
            int contactId = cursor.getColumnIndex(android.provider.ContactsContract.Data.CONTACT_ID);


            // An empty result skips the loop and returns an empty list. The cursor is closed in
            // finally on every path where the query returned one.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(index_Name);
                    String number = cursor.getString(index_Number);
                    String photo = getPhotoUri(cursor);
                    String id = cursor.getString(contactId);
                    String[] photos = {photo};
                    // The number column goes into Contact.id and the provider contact id into
                    // contactId.
                    Contact contact = new Contact(number, name, photos, id);
                    contactLinkedList.add(contact);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactLinkedList;
    }

    /**
     * Send message through whatsapp.
     *
     * @param toPhone the receiver's phone number.
     * @param message the message, copied to the clipboard for pasting.
     */
    public void sendMessage(String toPhone, String message) {
        // Both the number and the text are required because the number builds the chat address and
        // the text goes to the clipboard.
        if (toPhone == null || message == null) {
            throw new IllegalArgumentException("Error: to & message should be not null.");
        } else {
            // The number is appended unencoded, so "12345" becomes "smsto:12345". setPackage keeps
            // the intent from resolving to any other messaging app.
            Uri uri = Uri.parse("smsto:" + toPhone);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");

            int currentapiVersion = Build.VERSION.SDK_INT;
            Log.i("Android version", String.valueOf(currentapiVersion));
            // android.content.ClipboardManager and ClipData arrive in API 11, so older devices use
            // the text-only android.text.ClipboardManager.
            if (currentapiVersion < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(message);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Solvalix link", message);
                clipboard.setPrimaryClip(clip);
            }
            // The clipboard is written and the toast shown before the launch, so both happen even
            // when WhatsApp is missing and the exception below is thrown.
            Toast.makeText(context.getApplicationContext(), "Long press to paste the Fastalink", Toast.LENGTH_LONG).show();
            // A missing WhatsApp becomes an unchecked SolvalixSocialHelperException that keeps
            // the cause.
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                throw new SolvalixSocialHelperException("Whatsapp is not installed on your device.", e);
            }
        }
    }
}
