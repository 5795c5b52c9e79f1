/*
 * Wraps the OxigenPrefrences instance behind one process-wide PreferenceStore and forwards each
 * read and write to it unchanged.
 */
package com.tornetro.oxigenwallet.storage;

import android.content.Context;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * The legacy screens' name for the app's preferences: the same store as OxigenPrefrences, so a
 * value written under either name is read under the other.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final OxigenPrefrences prefs;

    private PreferenceStore(Context context) {
        prefs = OxigenPrefrences.getInstance(context);
    }

    /**
     * Synchronized so threads calling at the same time still get a single instance; the context is
     * used only on the first call, and later calls ignore theirs.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    /**
     * getString and getValue read in the same way, just as putString and setValue write in the
     * same way; each pair differs only in name.
     */
    public String getString(String key) {
        return prefs.getString(key);
    }

    public void putString(String key, String value) {
        prefs.setString(key, value);
    }

    public String getValue(String key) {
        return prefs.getString(key);
    }

    public void setValue(String key, String value) {
        prefs.setString(key, value);
    }

    /**
     * Booleans and longs go through the same OxigenPrefrences calls, with no default chosen here.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.setBoolean(key, value);
    }

    public long getLong(String key) {
        return prefs.getLong(key);
    }

    public void putLong(String key, long value) {
        prefs.setLong(key, value);
    }
}
