/*
 * Serves a fixed set of contacts through the ContactsContract authority from an in-memory SQLite
 * table holding one row per datum. onCreate fills the table from ROWS. query maps the uri's first
 * path segment to an inner SELECT that exposes ContactsContract column names, then wraps it so the
 * caller's projection, selection and sort apply to those names. All write methods do nothing.
 */
package com.tornetro.oxigenwallet.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's contacts provider (ContactsContract's authority) as the launcher hosts it: a few
 * people with numbers and e-mails (two also on WhatsApp) and the owner's profile, in an in-memory
 * SQLite table of data rows. It answers data (and its phones, emails), contacts, phone_lookup and
 * profile with the columns of ContactsContract; read only.
 */
public class DeviceContacts extends ContentProvider {
    /**
     * Mimetype strings stored in each row and bound as query parameters to filter phones, e-mails
     * and the third kind.
     */
    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    private static final String WHATSAPP = "vnd.android.cursor.item/vnd.com.whatsapp.profile";
    /** contact id (0: the owner's profile), name, mimetype, data1 (number or address), data2 (type). */
    private static final Object[][] ROWS = {
            {0, "Kiran Rao", PHONE, "+91 98111 99000", 2},
            {1, "Anita Sharma", PHONE, "+91 98123 45678", 2},
            {1, "Anita Sharma", EMAIL, "anita.sharma@example.com", 1},
            {1, "Anita Sharma", WHATSAPP, "919812345678@s.whatsapp.net", null},
            {2, "Rahul Verma", PHONE, "09876512345", 2},
            {2, "Rahul Verma", PHONE, "080 4123 4567", 3},
            {2, "Rahul Verma", EMAIL, "rahul.verma@example.com", 2},
            {3, "Priya Nair", PHONE, "9845012345", 2},
            {3, "Priya Nair", WHATSAPP, "919845012345@s.whatsapp.net", null},
            {4, "Suresh Kumar", EMAIL, "suresh.k@example.com", 1},
    };
    /**
     * Exists only after onCreate and is held only in memory, so the data is rebuilt on every
     * start.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // data3 and photo_thumb_uri are never filled, so they always read as null.
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER, display_name TEXT,"
                + " mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, photo_thumb_uri TEXT, lookup TEXT)");
        for (Object[] r : ROWS) {
            // _id is assigned in ROWS order starting at 1, so the profile row gets 1 and the first
            // person's phone gets 2. raw_contact_id repeats contact_id, and lookup becomes
            // "lookup" plus the id.
            db.execSQL("INSERT INTO data (contact_id, raw_contact_id, display_name, mimetype, data1, data2, lookup) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{r[0], r[0], r[1], r[2], r[3], r[4], "lookup" + r[0]});
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // contact_id 0 is the owner's profile; every view except profile leaves it out.
        String people = "data WHERE contact_id > 0";
        String from;
        // the values of the uri go in as parameters, before the caller's own
        List<String> args = new ArrayList<>();
        // An empty path matches no case and falls to the default, which returns null.
        switch (path.isEmpty() ? "" : path.get(0)) {
            case "data":
                // A bare numeric segment selects one row by _id, whatever its mimetype.
                if (path.size() == 2 && path.get(1).matches("\\d+")) {
                    // one data row (e.g. the phone number that the contacts app gave for a pick)
                    from = "SELECT *, data1 AS number FROM " + people + " AND _id = ?";
                    args.add(path.get(1));
                    break;
                }
                // data alone returns every person's rows. Any second segment filters by mimetype
                // and adds the number alias, and a third segment narrows the result to that _id.
                from = path.size() < 2 ? "SELECT * FROM " + people
                        : "SELECT *, data1 AS number FROM " + people + " AND mimetype = ?" + (path.size() > 2 ? " AND _id = ?" : "");
                // Only "emails" selects e-mail rows; any other second segment, phones included,
                // selects phone rows.
                if (path.size() > 1) args.add(path.get(1).equals("emails") ? EMAIL : PHONE);
                // A third segment that is not a number makes parseLong throw before any SQL is
                // run.
                if (path.size() > 2) args.add(String.valueOf(Long.parseLong(path.get(2))));
                break;
            case "contacts":
                // Collapses each contact's rows into one. has_phone_number is 1 when any of its
                // rows is a phone and 0 otherwise, so a contact with only an e-mail gets 0.
                from = "SELECT contact_id AS _id, display_name, photo_thumb_uri, lookup, MAX(mimetype = ?) AS has_phone_number FROM "
                        + people + (path.size() > 1 ? " AND contact_id = ?" : "") + " GROUP BY contact_id";
                args.add(PHONE);
                if (path.size() > 1) args.add(String.valueOf(Long.parseLong(path.get(1))));
                break;
            case "phone_lookup": {
                // the number's last ten digits, however it is written
                String digits = path.size() > 1 ? path.get(1).replaceAll("\\D", "") : "";
                from = "SELECT contact_id AS _id, display_name, data1 AS number, data2 AS type, data3 AS label FROM " + people
                        + " AND mimetype = ? AND replace(replace(replace(data1, ' ', ''), '-', ''), '+', '') LIKE '%' || ?";
                args.add(PHONE);
                // For "+91 98123 45678" the digits are 919812345678 and the last ten are
                // 9812345678. The stored value stripped of spaces, dashes and plus signs ends with
                // them, so it matches. Shorter numbers use all their digits, and an empty one
                // matches every phone.
                args.add(digits.substring(Math.max(0, digits.length() - 10)));
                break;
            }
            case "profile":
                // Only contact_id 0 is read, and has_phone_number is fixed at 1; nothing is bound.
                from = "SELECT contact_id AS _id, display_name, photo_thumb_uri, lookup, 1 AS has_phone_number FROM data WHERE contact_id = 0 GROUP BY contact_id";
                break;
            default:
                return null;
        }
        // The uri's parameters come first, so the placeholders in the caller's selection must
        // follow those inside the inner query.
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        // Because the view is a subquery, names such as number, type and has_phone_number can be
        // used in the projection, selection and sort order.
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM (" + from + ")"
                + (selection == null || selection.isEmpty() ? "" : " WHERE " + selection)
                + (sortOrder == null || sortOrder.isEmpty() ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are ignored and return no uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
