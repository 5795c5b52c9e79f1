/*
 * Every table subclass reaches its database through OxigenSqliteOpenHelper.getInstance(context),
 * called once in the constructor and kept in a final field.
 */
package com.tornetro.oxigenwallet.oxigendatabaseutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the app's tables: they live in the one database of OxigenSqliteOpenHelper.
 */
public abstract class BaseTable {
    private final OxigenSqliteOpenHelper helper;

    public BaseTable(Context context) {
        helper = OxigenSqliteOpenHelper.getInstance(context);
    }

    /**
     * The handle is asked from the helper on each call rather than held by the table.
     */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
