/*
 * Reads email entries from the device contacts provider and starts email composition.
 * getFriendList queries Data rows of the email MIME type, sorted by display name, and turns each
 * row into a Contact. The email address goes in id and the provider contact id in contactId. Photo
 * handling splits on API 11, where the thumbnail column first exists. sendMessage builds a mailto
 * intent and lets the user pick a mail app from a chooser.
 */
package com.solvalix.social.helper.email;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.solvalix.social.helper.entity.Contact;

import java.util.LinkedList;
import java.util.List;

/**
 * EmailSocialHelper contain some operations including get email friend list and
 * send email to specify email address.
 */
public class EmailSocialHelper {

    private Context context;

    public EmailSocialHelper(Context context) {
        this.context = context;
    }

    /**
     * PHOTO_THUMBNAIL_URI only exists from API 11, so older devices query three columns and
     * getPhotoUri derives the photo address from CONTACT_ID instead.
     */
    private String[] getContactListProjection() {
        return Build.VERSION.SDK_INT < 11
                ? new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.Data.CONTACT_ID}
                : new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, ContactsContract.Data.CONTACT_ID};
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
            // The selection keeps only email rows, so a contact with two addresses produces two
            // Contacts that share a contactId.
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    projection,
                    "mimetype = 'vnd.android.cursor.item/email_v2'",
                    null,
                    ContactsContract.Contacts.DISPLAY_NAME);

            int index_Name = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int index_Number = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            int contactId = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);


            // An empty result makes moveToFirst false and returns an empty list. The finally block
            // closes the cursor whether the loop finishes or throws, and the null check covers a
            // failure before the query returns.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(index_Name);
                    String number = cursor.getString(index_Number);
                    String photo = getPhotoUri(cursor);
                    String id = cursor.getString(contactId);
                    String[] photos = {photo};
                    // Argument order matters: the email address becomes Contact.id and the
                    // provider contact id goes last as contactId.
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
     * Send message through Email.
     *
     * @param toMail      message receiver's mail address.
     * @param mailSubject mail subject.
     * @param message     message details.
     */
    public void sendMessage(String toMail, String mailSubject, String message) {
        // Only the address and body are required; a null subject is passed through as the extra.
        if (toMail == null || message == null) {
            throw new IllegalArgumentException("Error: to & message should be not null.");
        } else {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", toMail, null));
            i.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
            i.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(i, "Send email..."));
        }
    }

}
