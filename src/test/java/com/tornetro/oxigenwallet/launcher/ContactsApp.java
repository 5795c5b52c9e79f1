/*
 * Stands in for the device's contacts picker: it answers a pick intent by listing people, or their
 * phone numbers, from the contacts provider. onCreate decides between contacts and phones, queries
 * the provider sorted by name and binds the cursor to a one- or two-line list. A tap returns that
 * row's uri under the base chosen in onCreate; leaving without a tap returns no data.
 */
package com.tornetro.oxigenwallet.launcher;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The phone's contacts app, as the start command hosts it: it answers a contact pick (ACTION_PICK on
 * the contacts, or on their phone numbers by uri or type) from the device's contacts provider. It
 * lists the people (with their numbers when a number is asked for); a tap on one gives the app that
 * contact's uri (its phone's data row), the back key gives it nothing.
 */
public class ContactsApp extends ListActivity {
    /**
     * Base of the returned uri, set once in onCreate: the data table for phone picks, so the
     * result names a data row, and the contacts table otherwise.
     */
    private Uri picked;

    /** A pick that this app answers. */
    static boolean answers(Intent intent) {
        // With a data uri only its authority counts; without one, the MIME type must be the phone
        // or contact directory type.
        return Intent.ACTION_PICK.equals(intent.getAction()) && (intent.getData() != null
                ? ContactsContract.AUTHORITY.equals(intent.getData().getAuthority())
                : Phone.CONTENT_TYPE.equals(intent.getType()) || Contacts.CONTENT_TYPE.equals(intent.getType()));
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // A phone pick is recognised by either its type or its data uri, because the two forms of
        // the pick intent each carry only one of them.
        boolean phones = Phone.CONTENT_TYPE.equals(getIntent().getType()) || Phone.CONTENT_URI.equals(getIntent().getData());
        picked = phones ? ContactsContract.Data.CONTENT_URI : Contacts.CONTENT_URI;
        // The adapter needs an _id column, and the tap hands that value to onListItemClick, so it
        // must be the data row id for phones and the contact id for contacts.
        Cursor people = getContentResolver().query(phones ? Phone.CONTENT_URI : Contacts.CONTENT_URI, null, null, null, Contacts.DISPLAY_NAME);
        String[] shown = phones ? new String[]{Contacts.DISPLAY_NAME, Phone.NUMBER} : new String[]{Contacts.DISPLAY_NAME};
        setListAdapter(new SimpleCursorAdapter(this, phones ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1,
                people, shown, phones ? new int[]{android.R.id.text1, android.R.id.text2} : new int[]{android.R.id.text1}, 0));
    }

    @Override
    protected void onListItemClick(ListView list, View row, int position, long id) {
        // id is the tapped row's _id, so tapping a phone row with _id 5 returns the data uri with
        // 5 appended.
        setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(picked, id)));
        finish();
    }
}
