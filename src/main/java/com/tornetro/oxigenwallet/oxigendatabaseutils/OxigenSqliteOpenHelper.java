/*
 * Opens the app's single SQLite database using the name and version from SqliteConfig. A fresh
 * install runs each create query from that interface, and an upgrade to version 5 rebuilds the P2P
 * recent table.
 */
package com.tornetro.oxigenwallet.oxigendatabaseutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tornetro.oxigenwallet.sendmoneymobile.P2PRecentTable;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

public class OxigenSqliteOpenHelper extends SQLiteOpenHelper implements SqliteConfig{
    private static final String TAG = OxigenSqliteOpenHelper.class.getSimpleName();
    /**
     * Singleton class
     * */
    private static OxigenSqliteOpenHelper mInstance;

    /**
     * Constructor
     *
     * @param context Application Context
     */
    private OxigenSqliteOpenHelper(Context context) {
        // Passing the application context keeps the helper from holding on to an activity after it
        // is destroyed.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static OxigenSqliteOpenHelper getInstance(Context context) {

        // The instance is made lazily on the first call and reused by every later call, whatever
        // context is passed.
        if (mInstance == null) {
            mInstance = new OxigenSqliteOpenHelper(context.getApplicationContext());
        }

        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the create queries in array order and logs once per query.
        for (int i = 0; i < CREATE_TABLE_QUERIES.length; i++) {
            db.execSQL(CREATE_TABLE_QUERIES[i]);
            LoggerUtil.d("-------------", "db created");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only an upgrade whose target is version 5 does anything: it runs the table's drop query
        // and then its create query. Upgrades to any other version leave the schema as it is.
        if (newVersion == 5) {
            db.execSQL(P2PRecentTable.DROP_QUERY);
            db.execSQL(P2PRecentTable.CREATE_QUERY);
        }

    }
}
