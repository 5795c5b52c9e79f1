/*
 * Shows the hotel details held in HotelBookingSession and starts HotelRoomsActivity when the user
 * selects a room. The title comes from the same details, and the subtitle comes from the session's
 * search summary.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelDetailsResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsActivity;

/** The hotel chosen (HotelBookingSession's details): where it is, what it offers; "Select room" shows its rooms. */
public class HotelDetailFragment extends BaseTravelFragment {

    @Override
    public String getTitle() {
        HotelDetailsResponseModel.HotelDetailsModel hotel = HotelBookingSession.getInstance().getHotelDetails();
        // With no details stored, the title is empty rather than null.
        return hotel == null ? "" : hotel.getName();
    }

    @Override
    public String getSubtitle() {
        return HotelBookingSession.getInstance().getSearchSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        // Details must already be stored in HotelBookingSession when the view is created, since
        // each field below reads from them.
        HotelDetailsResponseModel.HotelDetailsModel hotel = HotelBookingSession.getInstance().getHotelDetails();
        ((TextView) v.findViewById(R.id.txvDetailName)).setText(hotel.getName());
        ((TextView) v.findViewById(R.id.txvDetailAddress)).setText(hotel.getAddress() == null ? hotel.getLocation() : hotel.getAddress());
        ((TextView) v.findViewById(R.id.txvDetailRating)).setText(TextUtils.isEmpty(hotel.getRating()) ? "" : hotel.getRating() + " \u2605");
        ((TextView) v.findViewById(R.id.txvDetailDescription)).setText(hotel.getDescription());
        ((TextView) v.findViewById(R.id.txvDetailFacilities)).setText(hotel.getFacilities() == null ? "" : TextUtils.join(", ", hotel.getFacilities()));
        // No extras are passed, so the rooms screen gets its data some other way than this Intent.
        v.findViewById(R.id.btnSelectRoom).setOnClickListener(b -> startActivity(new Intent(getActivity(), HotelRoomsActivity.class)));
        return v;
    }
}
