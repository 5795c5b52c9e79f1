/*
 * Collects a hotel search and stores every choice in the HotelBookingSession singleton. City and
 * dates come back from CitySearchActivity and CalendarActivity through onActivityResult, and rooms
 * come back from AddRoomDialog. Each result updates the session and then redraws the form through
 * showSearch. On first display it sets default dates and one room, and it requests the city list
 * when the local repository is empty. Search checks the city and dates before opening
 * HotelListFragment.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetro.oxigenwallet.CitySearchActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.data.city.CityResponseRepository;
import com.tornetro.oxigenwallet.network.models.request.HotelBaseServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.CityResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelServiceResponseModel;
import com.tornetro.oxigenwallet.redbus.activity.CalendarActivity;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.HotelRequests;
import com.tornetro.oxigenwallet.travel.hotel.dialog.AddRoomDialog;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The hotel search: city (the city search), check-in and check-out (the calendar), rooms and guests
 * (AddRoomDialog). Search keeps them in HotelBookingSession and shows the hotels found.
 */
public class HotelFragment extends BaseTravelFragment implements View.OnClickListener {
    /**
     * Request codes that tell apart the results arriving in onActivityResult.
     */
    static final int PICK_CITY = 2001, PICK_CHECK_IN = 2002, PICK_CHECK_OUT = 2003, PICK_ROOMS = 2004;
    /**
     * Tags the city list request so updateView handles only its reply.
     */
    private static final int REQUEST_CITIES = 60;

    private TextView cityText, checkInText, checkOutText, roomsText, errorText;
    private UserSession session;

    @Override
    public String getTitle() {
        return getString(R.string.hotels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_search, container, false);
        session = new UserSession(getActivity());
        cityText = (TextView) v.findViewById(R.id.txvHotelCity);
        checkInText = (TextView) v.findViewById(R.id.txvCheckIn);
        checkOutText = (TextView) v.findViewById(R.id.txvCheckOut);
        roomsText = (TextView) v.findViewById(R.id.txvRoomsGuests);
        errorText = (TextView) v.findViewById(R.id.txvHotelSearchError);
        cityText.setOnClickListener(this);
        checkInText.setOnClickListener(this);
        checkOutText.setOnClickListener(this);
        roomsText.setOnClickListener(this);
        v.findViewById(R.id.btnSearchHotels).setOnClickListener(this);

        HotelBookingSession booking = HotelBookingSession.getInstance();
        // With no check-in yet, the stay defaults to one night from today. A check-in on the 10th
        // gives check-out on the 11th, both at the current time of day.
        if (booking.getCheckInDate() == null) {
            Calendar day = Calendar.getInstance();
            booking.setCheckInDate(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
            booking.setCheckOutDate(day.getTime());
        }
        // The rooms summary and dialog expect at least one room.
        if (booking.getRooms().isEmpty())
            booking.getRooms().add(new HotelRoomsData());
        showSearch();
        // Cities are fetched only when a search for "" finds none stored, so the request runs once
        // until the repository has data.
        if (new CityResponseRepository(getActivity()).findByQuery("").isEmpty())
            HotelRequests.send(getActivity(), this, "HOTEL_CITIES", new HotelBaseServiceRequestModel(), HotelServiceResponseModel.class, REQUEST_CITIES);
        return v;
    }

    private void showSearch() {
        HotelBookingSession booking = HotelBookingSession.getInstance();
        cityText.setText(booking.getCity() == null ? getString(R.string.select_city) : booking.getCity().getName());
        checkInText.setText(DateFormatter.format("EEE, dd MMM yyyy", booking.getCheckInDate()));
        checkOutText.setText(DateFormatter.format("EEE, dd MMM yyyy", booking.getCheckOutDate()));
        int rooms = booking.getRooms().size(), guests = booking.getGuestCount();
        // Counts choose singular or plural: one room with three guests reads "1 Room, 3 Guests".
        roomsText.setText(rooms + (rooms > 1 ? " Rooms, " : " Room, ") + guests + (guests > 1 ? " Guests" : " Guest"));
    }

    @Override
    public void onClick(View v) {
        HotelBookingSession booking = HotelBookingSession.getInstance();
        int id = v.getId();
        if (id == R.id.txvHotelCity) {
            Intent intent = new Intent(getActivity(), CitySearchActivity.class);
            intent.putExtra("from", 1);
            // The results are started through the main activity, which is expected to forward them
            // to onActivityResult here.
            getMainActivity().startActivityForResult(intent, PICK_CITY);
        } else if (id == R.id.txvCheckIn || id == R.id.txvCheckOut) {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("from", 1);
            // The calendar is told which date is being chosen and receives both current dates.
            intent.putExtra("is_start_date", id == R.id.txvCheckIn);
            intent.putExtra("date_of_journey_in_date", booking.getCheckInDate());
            intent.putExtra("date_of_return_in_date", booking.getCheckOutDate());
            getMainActivity().startActivityForResult(intent, id == R.id.txvCheckIn ? PICK_CHECK_IN : PICK_CHECK_OUT);
        } else if (id == R.id.txvRoomsGuests) {
            AddRoomDialog dialog = new AddRoomDialog();
            Bundle args = new Bundle();
            // The dialog receives the rooms from HotelRoomsData.copyList, and the session takes
            // the dialog's list only when a result arrives.
            args.putParcelableArrayList("room_data", HotelRoomsData.copyList(booking.getRooms()));
            dialog.setArguments(args);
            // The target fragment and PICK_ROOMS let the dialog return its rooms to
            // onActivityResult.
            dialog.setTargetFragment(this, PICK_ROOMS);
            dialog.show(getParentFragmentManager(), "rooms");
        } else if (id == R.id.btnSearchHotels) {
            search();
        }
    }

    /** A city and a stay of at least one night are needed; then the hotels are shown. */
    private void search() {
        HotelBookingSession booking = HotelBookingSession.getInstance();
        // The error is shown first and hidden only when both checks pass.
        errorText.setVisibility(View.VISIBLE);
        if (booking.getCity() == null)
            errorText.setText(R.string.select_city);
        else if (!booking.getCheckOutDate().after(booking.getCheckInDate()))
            errorText.setText(R.string.check_out_after_check_in);
        else {
            errorText.setVisibility(View.GONE);
            showResults();
        }
    }

    /** Shows the hotels of the search, over this screen. */
    protected void showResults() {
        // The result list is added over the current fragment with true as the last argument.
        getMainActivity().addFragment(getMainActivity().getCurrentFragment(), new HotelListFragment(), null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and empty results leave the session unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        HotelBookingSession booking = HotelBookingSession.getInstance();
        if (requestCode == PICK_CITY) {
            booking.setCity((CityResponseModel) data.getSerializableExtra("city"));
        } else if (requestCode == PICK_CHECK_IN || requestCode == PICK_CHECK_OUT) {
            Date date = (Date) data.getSerializableExtra("selected_date");
            if (requestCode == PICK_CHECK_IN) {
                booking.setCheckInDate(date);
                // If check-out is not after the new check-in, it moves to the next day. A check-in
                // on the 15th with check-out on the 14th gives check-out on the 16th.
                if (!booking.getCheckOutDate().after(date)) {
                    Calendar next = Calendar.getInstance();
                    next.setTime(date);
                    next.add(Calendar.DAY_OF_MONTH, 1);
                    booking.setCheckOutDate(next.getTime());
                }
            } else
                booking.setCheckOutDate(date);
        } else if (requestCode == PICK_ROOMS) {
            ArrayList<HotelRoomsData> rooms = data.getParcelableArrayListExtra("room_data");
            // The dialog's list replaces the session's rooms as a whole.
            booking.setRooms(rooms);
        }
        // Every accepted result redraws the form from the session.
        showSearch();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        // Only a successful reply to the city request is handled here.
        if (requestType != REQUEST_CITIES || !isSuccess)
            return;
        HotelServiceResponseModel reply = (HotelServiceResponseModel) object;
        // Cities are saved only when the response and its list are both present.
        if (reply.getService_response() != null && reply.getService_response().getCities() != null)
            new CityResponseRepository(getActivity()).saveAll(reply.getService_response().getCities());
    }
}
