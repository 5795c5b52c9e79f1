/*
 * Builds a plain text list with one row per hotel from the fragment's arguments and, on a tap,
 * sends a geo: view intent for that hotel to whatever app can handle it. The rows and the hotels
 * list share indexes, so the tapped position picks the hotel directly.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;

import java.util.ArrayList;

/**
 * The hotels found ("hotel_list" argument) by where they are: each with its area and coordinates;
 * a tap opens the place in the device's map app.
 */
public class HotelMapFragment extends BaseTravelFragment {

    @Override
    public String getTitle() {
        return getString(R.string.menu_map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_map, container, false);
        // The fragment must be created with this argument; without it the list is null and the
        // loop below fails.
        final ArrayList<HotelListResponseModel.HotelListModel> hotels = getArguments().getParcelableArrayList("hotel_list");
        ArrayList<String> rows = new ArrayList<>();
        for (HotelListResponseModel.HotelListModel hotel : hotels)
            rows.add(hotel.getName() + "\n" + hotel.getLocation() + " (" + hotel.getLatitude() + ", " + hotel.getLongitude() + ")");
        ListView list = (ListView) v.findViewById(R.id.lvHotelPlaces);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            HotelListResponseModel.HotelListModel hotel = hotels.get(position);
            // For latitude 12.9, longitude 77.6 and name "Sea View" the URI is
            // geo:12.9,77.6?q=Sea%20View; encoding keeps spaces and symbols in the name from
            // breaking the query.
            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + hotel.getLatitude() + "," + hotel.getLongitude()
                    + "?q=" + Uri.encode(hotel.getName())));
            // With no app able to show the URI, the tap does nothing instead of throwing.
            if (map.resolveActivity(getActivity().getPackageManager()) != null)
                startActivity(map);
        });
        return v;
    }
}
