/*
 * Thin typed wrapper over one private SharedPreferences file. Reads return null, 0, 0.0 or false
 * for missing keys. Each write commits synchronously and returns whether it was stored.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The SDK's key-value store (SharedPreferences "evdenor_preferences"); doubles are kept as their bits. */
class EvdeNorPersistenceManager {
    private final SharedPreferences prefs;

    EvdeNorPersistenceManager(Context context) {
        prefs = context.getSharedPreferences("evdenor_preferences", Context.MODE_PRIVATE);
    }

    boolean containsKey(String key) {
        return prefs.contains(key);
    }

    void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    Map<String, ?> getAll() {
        return prefs.getAll();
    }

    String getString(String key) {
        return prefs.getString(key, null);
    }

    long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    double getDouble(String key) {
        // SharedPreferences has no double type, so the value is kept as its 64 raw bits in a long.
        // A missing key gives bits 0, which decode to 0.0.
        return Double.longBitsToDouble(prefs.getLong(key, 0));
    }

    boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    boolean putDouble(String key, double value) {
        // Raw bits keep every value exact on the round trip through getDouble, NaN payloads
        // included.
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
