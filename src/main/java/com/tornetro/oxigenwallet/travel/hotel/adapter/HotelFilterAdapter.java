/*
 * Shows one checkbox row per hotel location and tracks which are ticked. The constructor seeds the
 * ticked set by matching areas against a previous selection. After that, checkbox listeners add to
 * or remove from the same list that getSelectedLocations hands out.
 */
package com.tornetro.oxigenwallet.travel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;

import java.util.ArrayList;

/** The areas that the hotels lie in, each with a box; the checked ones are the chosen locations. */
public class HotelFilterAdapter extends RecyclerView.Adapter<HotelFilterAdapter.LocationHolder> {
    private final Context context;
    private final ArrayList<HotelListResponseModel.LocationModel> locations;
    /**
     * Holds entries taken from locations itself, not from the earlier selection. This way the
     * contains check in onBindViewHolder finds the bound row's own object whether or not
     * LocationModel defines equals.
     */
    private final ArrayList<HotelListResponseModel.LocationModel> selected = new ArrayList<>();

    public HotelFilterAdapter(Context context, ArrayList<HotelListResponseModel.LocationModel> locations,
                              ArrayList<HotelListResponseModel.LocationModel> selectedLocations) {
        this.context = context;
        this.locations = locations;
        // Locations are matched by area string, and an entry with a null area is never selected. A
        // location is added once per chosen entry sharing its area, so duplicates in the earlier
        // selection give duplicates here.
        if (selectedLocations != null)
            for (HotelListResponseModel.LocationModel location : locations)
                for (HotelListResponseModel.LocationModel chosen : selectedLocations)
                    if (location.getArea() != null && location.getArea().equals(chosen.getArea()))
                        selected.add(location);
    }

    /**
     * Returns the live list, so later ticks and unticks show up in what the caller holds.
     */
    public ArrayList<HotelListResponseModel.LocationModel> getSelectedLocations() {
        return selected;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.hotel_location_row, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        final HotelListResponseModel.LocationModel location = locations.get(position);
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the previous row's listener and add or remove the wrong location.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(location.getArea());
        holder.box.setChecked(selected.contains(location));
        holder.box.setOnCheckedChangeListener((button, checked) -> {
            if (checked)
                selected.add(location);
            else
                selected.remove(location);
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final CheckBox box;

        LocationHolder(View itemView) {
            super(itemView);
            box = (CheckBox) itemView.findViewById(R.id.chkLocation);
        }
    }
}
