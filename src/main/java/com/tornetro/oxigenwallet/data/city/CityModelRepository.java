/*
 * Saves and searches bus cities through a preferences-backed store under their own key, apart from
 * the hotel list.
 */
package com.tornetro.oxigenwallet.data.city;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.redbus.model.CityModel;

import java.util.ArrayList;
import java.util.Locale;

/** The bus cities: saved when the city list comes in, searched by name. */
public class CityModelRepository {
    private final CityListStore store;

    public CityModelRepository(Context context) {
        store = new CityListStore(context, "bus_cities");
    }

    public void saveAll(ArrayList<CityModel> cities) {
        store.save(cities);
    }

    /** The cities whose name holds the query, in any case; an empty query gives all. */
    public ArrayList<CityModel> findByQuery(String query) {
        // Each search reloads and parses the whole saved list, so results always reflect the last
        // saveAll.
        ArrayList<CityModel> all = store.load(new TypeToken<ArrayList<CityModel>>() {}.getType());
        ArrayList<CityModel> found = new ArrayList<>();
        // Locale.ENGLISH keeps lowercasing the same whatever the device's locale; a query of "
        // Pune " becomes "pune" and matches "PUNE".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ENGLISH);
        // An empty query matches every city with a name, since every string contains the empty
        // string; cities with a null name are always skipped.
        for (CityModel city : all)
            if (city.getCityName() != null && city.getCityName().toLowerCase(Locale.ENGLISH).contains(q))
                found.add(city);
        return found;
    }
}
