/*
 * Registers PhoneBook as the provider for ContactsContract.AUTHORITY, serving rows the test adds
 * to a static MatrixCursor. The test then starts ContactService and listens on
 * LocalBroadcastManager for the service's action. It expects one announcement, after which the
 * ContactBook singleton holds only valid mobile numbers, reduced to ten digits and without
 * duplicates.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.services.ContactService;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The phone book is read into the ContactBook for the pickers, keeping valid mobile numbers once. */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    /** The device's contacts provider, filled by the test. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so the test can add rows before Robolectric creates the provider instance that
         * serves them.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});

        @Override public boolean onCreate() { return true; }
        /**
         * Rewinding to before the first row lets every query read all rows, even after an earlier
         * reader has moved the shared cursor to its end.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { ROWS.moveToPosition(-1); return ROWS; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void loadsValidMobileNumbersForThePickers() {
        // "+91 98765 43210" is expected to become 9876543210, and "09812345678" to become
        // 9812345678. The third row reduces to the same ten digits as the first, so it is dropped.
        // The landline row and "9999999999" are rejected, which leaves 2 of the 5 rows.
        PhoneBook.ROWS.addRow(new Object[]{"Zoya", "+91 98765 43210"});
        PhoneBook.ROWS.addRow(new Object[]{"Arjun", "09812345678"});
        PhoneBook.ROWS.addRow(new Object[]{"Zoya mobile", "919876543210"});
        PhoneBook.ROWS.addRow(new Object[]{"Landline", "0112345678"});
        PhoneBook.ROWS.addRow(new Object[]{"Test", "9999999999"});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        // what each announcement hands a receiver: the book that it reads on receipt
        List<List<PersonDetails>> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // The book's list is copied on receipt, so a later change to the singleton cannot
                // alter what this announcement handed over.
                announced.add(new ArrayList<>(ContactBook.getInstance().getContactBookList()));
            }
        }, new IntentFilter("com.tornetro.oxigenwallet.ContactService"));

        Intent start = new Intent(app, ContactService.class);
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(ContactService.class, start).create().startCommand(0, 1);
        StandIn.idleUntil(() -> !announced.isEmpty());

        // By the time the first announcement is seen, no second one has been sent.
        assertEquals(1, announced.size());
        assertEquals(2, announced.get(0).size());
        ArrayList<PersonDetails> list = ContactBook.getInstance().getContactBookList();
        assertEquals(2, list.size());
        // The second row's contact comes first in the book, and the first row's number comes
        // second.
        assertEquals("Arjun", list.get(0).getName());
        assertEquals("9812345678", list.get(0).getSocialId());
        assertEquals("9876543210", list.get(1).getSocialId());
    }
}
