/*
 * Stores one list as Gson JSON under a key in the travel_cities preferences file, shared by the
 * bus and hotel city repositories.
 */
package com.tornetro.oxigenwallet.data.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** Keeps a city list, as the server last sent it, in the app's preferences. */
class CityListStore {
    private final SharedPreferences prefs;
    private final String key;

    CityListStore(Context context, String key) {
        this.prefs = context.getSharedPreferences("travel_cities", Context.MODE_PRIVATE);
        this.key = key;
    }

    <T> ArrayList<T> load(Type type) {
        // A missing key reads as an empty JSON array, and a null parse result becomes an empty
        // list, so callers never get null.
        ArrayList<T> list = new Gson().fromJson(prefs.getString(key, "[]"), type);
        return list == null ? new ArrayList<T>() : list;
    }

    void save(Object list) {
        // apply writes in the background and reports no failure to the caller.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
