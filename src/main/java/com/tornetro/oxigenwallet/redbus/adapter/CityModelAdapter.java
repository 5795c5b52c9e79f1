/*
 * Supplies the rows of the city-search RecyclerView. setData swaps in the list and the trimmed
 * query and redraws every row, and each bound row bolds the first place where the query appears in
 * the city name, ignoring case. getItem returns the CityModel at a position.
 */
package com.tornetro.oxigenwallet.redbus.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.redbus.model.CityModel;

import java.util.ArrayList;
import java.util.Locale;

/** The city list of the city search; the part of each name that matches the query is bold. */
public class CityModelAdapter extends RecyclerView.Adapter<CityModelAdapter.CityHolder> {
    private ArrayList<CityModel> cities = new ArrayList<>();
    private String query = "";

    public void setData(ArrayList<CityModel> cities, String query) {
        // A null list or null query is replaced with an empty one, so binding never meets null.
        this.cities = cities == null ? new ArrayList<CityModel>() : cities;
        this.query = query == null ? "" : query.trim();
        notifyDataSetChanged();
    }

    public CityModel getItem(int position) {
        return cities.get(position);
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_city_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        String name = cities.get(position).getCityName();
        SpannableString text = new SpannableString(name == null ? "" : name);
        // For query "del" in "New Delhi", the index is 4, so characters 4 to 7 are bold.
        int at = text.toString().toLowerCase(Locale.ENGLISH).indexOf(query.toLowerCase(Locale.ENGLISH));
        // An empty query matches at index 0 of every name, so emptiness is checked first to leave
        // names plain.
        if (!query.isEmpty() && at >= 0)
            text.setSpan(new StyleSpan(Typeface.BOLD), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(text);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Holds the name view, so binding does not look it up again.
     */
    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CityHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txvCityName);
        }
    }
}
