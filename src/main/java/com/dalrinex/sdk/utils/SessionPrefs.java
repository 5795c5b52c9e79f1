/*
 * Singleton store of string settings backed by one private SharedPreferences file. getInstance
 * rebuilds the singleton when given a different application context. Every write is committed
 * synchronously.
 */
package com.dalrinex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat's own settings (user id, session id, current domain ...), in preferences "niki_prefs". */
public class SessionPrefs {
    private static SessionPrefs instance;

    final Context context;
    private final SharedPreferences prefs;

    private SessionPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("niki_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SessionPrefs getInstance(Context context) {
        // Application contexts are compared by identity: the same one reuses the instance, a
        // different one replaces it along with its prefs handle.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new SessionPrefs(context);
        return instance;
    }

    /** The application context of the first caller, or null before any. */
    public static synchronized Context context() {
        return instance == null ? null : instance.context;
    }

    /** Forgets the key. */
    public void remove(String key) {
        // commit blocks the calling thread until the change is written to the file.
        prefs.edit().remove(key).commit();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** The value, or null when none is kept. */
    public String get(String key) {
        return prefs.getString(key, null);
    }
}
