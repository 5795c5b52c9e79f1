/*
 * Binds hotel search results to hotel_list_row and forwards row actions to the owning
 * HotelListFragment. Offer taps call showOffersDialog, and shortlist taps call shortlistHotel with
 * 1 or 0. Opening a hotel first stores its code and partner value in HotelBookingSession, then
 * calls requestData(61).
 */
package com.tornetro.oxigenwallet.travel.hotel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelListFragment;

import java.util.ArrayList;

/**
 * The hotels found: name, area, rating, price and offer. A tap (on the row or the name) opens the hotel's details, the
 * shortlist box shortlists it or takes it off, the offer line shows the offer in full.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.HotelHolder> {
    /**
     * Used both for string resources and as the target of every row action.
     */
    private final HotelListFragment fragment;
    private final ArrayList<HotelListResponseModel.HotelListModel> hotels;

    public HotelListAdapter(HotelListFragment fragment, ArrayList<HotelListResponseModel.HotelListModel> hotels) {
        this.fragment = fragment;
        this.hotels = hotels;
    }

    @Override
    public HotelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(HotelHolder holder, int position) {
        final HotelListResponseModel.HotelListModel hotel = hotels.get(position);
        holder.name.setText(hotel.getName());
        holder.location.setText(hotel.getLocation());
        // An empty or null rating shows nothing. Otherwise a star is appended, so "4.2" becomes
        // "4.2 ★".
        holder.rating.setText(TextUtils.isEmpty(hotel.getRating()) ? "" : hotel.getRating() + " \u2605");
        // The discounted price is prefixed with the rupee_symbol string and a space.
        holder.price.setText(fragment.getString(R.string.rupee_symbol) + " " + hotel.getDiscounted_price());
        // The offer line is hidden when there is no offer text, so its click listener cannot be
        // reached then.
        holder.offer.setVisibility(TextUtils.isEmpty(hotel.getOffer_text()) ? View.GONE : View.VISIBLE);
        holder.offer.setText(hotel.getOffer_text());
        holder.offer.setOnClickListener(v -> fragment.showOffersDialog(hotel.getOffer_text()));
        // Any old checked-change listener is removed so that setChecked below fires none.
        // Shortlist changes are handled by the click listener instead.
        holder.shortlist.setOnCheckedChangeListener(null);
        // Only the string "1" counts as shortlisted. Null or any other value leaves the box
        // unchecked.
        holder.shortlist.setChecked("1".equals(hotel.getShortlisted()));
        // The box has already toggled when onClick runs, so isChecked is the new state. Ticking
        // sends 1 and unticking sends 0.
        holder.shortlist.setOnClickListener(v -> fragment.shortlistHotel(hotel, holder.shortlist.isChecked() ? 1 : 0));
        // Code and partner value are stored before requestData runs, so they are in place for the
        // request it starts.
        View.OnClickListener open = v -> {
            HotelBookingSession.getInstance().setSelectedHotelCode(hotel.getCode());
            HotelBookingSession.getInstance().setPartnerValue(hotel.getPartner_value());
            fragment.requestData(61);
        };
        holder.itemView.setOnClickListener(open);
        // The name gets the same listener as the row, so tapping either opens the hotel.
        holder.name.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    static class HotelHolder extends RecyclerView.ViewHolder {
        final TextView name, location, rating, price, offer;
        final CheckBox shortlist;

        HotelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txvHotelName);
            location = (TextView) itemView.findViewById(R.id.txvHotelLocation);
            rating = (TextView) itemView.findViewById(R.id.txvHotelRating);
            price = (TextView) itemView.findViewById(R.id.txvHotelPrice);
            offer = (TextView) itemView.findViewById(R.id.txvHotelOffer);
            shortlist = (CheckBox) itemView.findViewById(R.id.chkShortlist);
        }
    }
}
