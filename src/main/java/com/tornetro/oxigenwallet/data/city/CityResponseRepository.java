/*
 * Saves and searches hotel cities through a preferences-backed store under their own key, apart
 * from the bus list.
 */
package com.tornetro.oxigenwallet.data.city;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.CityResponseModel;

import java.util.ArrayList;
import java.util.Locale;

/** The hotel cities: saved when the city list comes in, searched by name. */
public class CityResponseRepository {
    private final CityListStore store;

    public CityResponseRepository(Context context) {
        store = new CityListStore(context, "hotel_cities");
    }

    public void saveAll(ArrayList<CityResponseModel> cities) {
        store.save(cities);
    }

    /** The cities whose name holds the query, in any case; an empty query gives all. */
    public ArrayList<CityResponseModel> findByQuery(String query) {
        // Each call reloads and parses the whole saved list, so a search always sees what the last
        // saveAll wrote.
        ArrayList<CityResponseModel> all = store.load(new TypeToken<ArrayList<CityResponseModel>>() {}.getType());
        ArrayList<CityResponseModel> found = new ArrayList<>();
        // A null query acts as empty. Trimming and English lowercasing make " Delhi " match
        // "DELHI" and keep results the same under any device locale.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ENGLISH);
        // An empty query matches every city that has a name; cities whose name is null never
        // match.
        for (CityResponseModel city : all)
            if (city.getName() != null && city.getName().toLowerCase(Locale.ENGLISH).contains(q))
                found.add(city);
        return found;
    }
}
