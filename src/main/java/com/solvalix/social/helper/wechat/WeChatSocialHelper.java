/*
 * Lists phone or WeChat contacts from the device contacts provider and shares text into WeChat.
 * getFriendList picks both the queried table and the row filter from its isPhone flag, sorts by
 * display name, and builds one Contact per row. It uses the same API 11 split for photo columns as
 * the other helpers. sendMessage sends a plain-text share intent straight to a fixed WeChat
 * activity.
 */
package com.solvalix.social.helper.wechat;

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
 * WeChatSocialHelper contain some operations including send message through
 * WeChat and get WeChat friends list.
 */
public class WeChatSocialHelper {
    private Context context;

    public WeChatSocialHelper(Context context) {
        this.context = context;
    }

    /**
     * The thumbnail column is only requested from API 11, where it exists; getPhotoUri falls back
     * to building the address from CONTACT_ID below that.
     */
    private String[] getContactListProjection() {
        return Build.VERSION.SDK_INT < 11
                ? new String[]{
                android.provider.ContactsContract.Contacts.DISPLAY_NAME,
                android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                android.provider.ContactsContract.Data.CONTACT_ID}
                : new String[]{
                android.provider.ContactsContract.Contacts.DISPLAY_NAME,
                android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                android.provider.ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                android.provider.ContactsContract.Data.CONTACT_ID};
    }

    /**
     * Expects a cursor on a valid row. Before API 11 the result is the contact URI plus "/photo";
     * later it is the thumbnail column, which may be null.
     */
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

    public List<Contact> getFriendList(boolean isPhone) {
        Cursor cursor = null;
        List<Contact> contactLinkedList = new LinkedList<Contact>();
        try {
            // For phones, data2 is Phone.TYPE, and 2 and 17 are TYPE_MOBILE and TYPE_WORK_MOBILE,
            // so only mobile numbers are kept. Otherwise Data rows are filtered to WeChat's
            // profile MIME type.
            String selection = isPhone == true ? "data2='2' OR data2='17'"
                    : "mimetype = 'vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile'";
            String projection[] = getContactListProjection();
            // The table tracks the same flag as the selection, so the phone filter always runs
            // against Phone rows and the MIME filter against the general Data table.
            cursor = context.getContentResolver().query(
                    isPhone ? android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                            : ContactsContract.Data.CONTENT_URI,
                    projection,
                    selection,
                    null,
                    android.provider.ContactsContract.Contacts.DISPLAY_NAME);
            int index_Name = cursor
                    .getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME);
            int index_Number = cursor
                    .getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER);
            int contactId = cursor
                    .getColumnIndex(android.provider.ContactsContract.Data.CONTACT_ID);
            // No matching rows leaves an empty list. The finally block closes the cursor even when
            // reading a row throws.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(index_Name);
                    String number = cursor.getString(index_Number);
                    String photo = getPhotoUri(cursor);
                    String id = cursor.getString(contactId);
                    String[] photos = {photo};
                    // The number column becomes Contact.id and the provider contact id becomes
                    // contactId, matching the other helpers.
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
     * Send message through wechat
     *
     * @param message the text to share.
     */
    public void sendMessage(String message) {
        // The explicit class targets WeChat's share screen. Nothing catches
        // ActivityNotFoundException, so a device without WeChat gets that exception from
        // startActivity.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.setPackage("com.tencent.mm");
        share.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        context.startActivity(share);
    }

}
