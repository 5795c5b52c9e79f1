/*
 * Reads the chosen hotel from the HotelBookingSession singleton, which must already hold its
 * details, and lists each room as a radio button. Book validates the guest fields, writes the
 * guest and room index back into the session, and builds a provisional booking request from the
 * session's hotel, city, dates and room guests. The reply arrives in updateView, which on a "0"
 * host code passes the booking details on to HotelOWPaymentActivity. The static selectedPosition
 * links the radio group, the session and the request.
 */
package com.tornetro.oxigenwallet.travel.hotel.model;

import com.tornetro.oxigenwallet.travel.hotel.activity.HotelOWPaymentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelProvisionalBookingModel;
import com.tornetro.oxigenwallet.network.models.request.HotelProvisionalBookingServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelBookingDetailsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelDetailsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.ProvisionalBookingResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.HotelRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The rooms of the hotel chosen, with their prices, and the guest they are booked for. Book holds
 * the room (a provisional booking) and opens the payment with its id and amount.
 */
public class HotelRoomsActivity extends BaseActivity {
    /** The room picked last; the hotel list sets it back to the first when it closes. */
    public static int selectedPosition = 0;
    /**
     * Request code passed with the provisional booking; updateView does not check it, as this
     * screen sends only this one request.
     */
    private static final int REQUEST_PROVISIONAL_BOOKING = 66;

    private RadioGroup roomGroup, titleGroup;
    private EditText firstNameText, lastNameText, emailText, mobileText;
    private TextView errorText;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_rooms);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The hotel name goes into the custom txvHeader view, so the toolbar's own title is turned
        // off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        session = new UserSession(this);
        HotelDetailsResponseModel.HotelDetailsModel hotel = HotelBookingSession.getInstance().getHotelDetails();
        ((TextView) findViewById(R.id.txvHeader)).setText(hotel.getName());
        roomGroup = (RadioGroup) findViewById(R.id.rgRooms);
        titleGroup = (RadioGroup) findViewById(R.id.rgGuestTitle);
        firstNameText = (EditText) findViewById(R.id.edtFirstName);
        lastNameText = (EditText) findViewById(R.id.edtLastName);
        emailText = (EditText) findViewById(R.id.edtGuestEmail);
        mobileText = (EditText) findViewById(R.id.edtGuestMobile);
        errorText = (TextView) findViewById(R.id.txvRoomsError);
        ArrayList<HotelDetailsResponseModel.RoomDataModel> rooms = hotel.getRoom_data();
        for (int i = 0; i < rooms.size(); i++) {
            RadioButton room = new RadioButton(this);
            // Each button needs a unique id for check() and the change listener; the tag keeps its
            // room index, so the checked id can be mapped back to a position.
            room.setId(View.generateViewId());
            room.setTag(i);
            room.setText(rooms.get(i).getRoom_type_name() + "\n" + rooms.get(i).getDescription() + "\n"
                    + getString(R.string.rupee_symbol) + " " + rooms.get(i).getPrice());
            roomGroup.addView(room);
            // Pre-checks the room picked last, since selectedPosition is static and outlives this
            // activity; if it is past the last room, nothing is checked.
            if (i == selectedPosition)
                roomGroup.check(room.getId());
        }
        // Keeps selectedPosition in step with the group, so book() uses the room shown as checked.
        roomGroup.setOnCheckedChangeListener((group, checkedId) -> selectedPosition = (Integer) group.findViewById(checkedId).getTag());
        findViewById(R.id.btnBookRoom).setOnClickListener(v -> book());
    }

    /** The guest needs a first and last name, a valid e-mail and mobile number. */
    private void book() {
        // Names, e-mail and mobile are trimmed, so input of spaces only counts as empty.
        String first = firstNameText.getText().toString().trim(), last = lastNameText.getText().toString().trim();
        String email = emailText.getText().toString().trim(), mobile = mobileText.getText().toString().trim();
        // The error text is shown first and each failed check only sets its message; it is hidden
        // again only when all checks pass.
        errorText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(last)) {
            errorText.setText(R.string.enter_guest_name);
            return;
        }
        if (!session.isValidEmail(email)) {
            errorText.setText(R.string.enter_valid_email);
            return;
        }
        if (!ActionBarStyler.isValidMobile(mobile)) {
            errorText.setText(R.string.enter_valid_mobile);
            return;
        }
        errorText.setVisibility(View.GONE);
        HotelBookingDetailsResponseModel.CustomerDetailsModel guest = new HotelBookingDetailsResponseModel.CustomerDetailsModel();
        // Any state other than rbMs checked, including none, gives "Mr".
        guest.setTitle(titleGroup.getCheckedRadioButtonId() == R.id.rbMs ? "Ms" : "Mr");
        guest.setFirst_name(first);
        guest.setLast_name(last);
        guest.setEmail(email);
        guest.setMobile(mobile);
        HotelBookingSession booking = HotelBookingSession.getInstance();
        booking.setCustomerDetails(guest);
        // The session is updated before the request goes out, so it holds this guest and room even
        // if the booking then fails.
        booking.setSelectedRoomIndex(selectedPosition);

        HotelDetailsResponseModel.HotelDetailsModel hotel = booking.getHotelDetails();
        // The room is read by selectedPosition from the same room_data list the buttons were built
        // from, so the index matches the checked button.
        HotelDetailsResponseModel.RoomDataModel room = hotel.getRoom_data().get(selectedPosition);
        // Locale.ENGLISH keeps the year, month and day digits in ASCII whatever the device's
        // language.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        HotelProvisionalBookingModel provisional = new HotelProvisionalBookingModel();
        provisional.setCode(hotel.getCode());
        provisional.setName(hotel.getName());
        provisional.setLocation(hotel.getLocation());
        provisional.setAddress(hotel.getAddress());
        provisional.setImage(hotel.getImage_url());
        provisional.setPartner_value(booking.getPartnerValue());
        provisional.setCity(booking.getCity().getId());
        provisional.setCheckin_date(day.format(booking.getCheckInDate()));
        provisional.setCheckout_date(day.format(booking.getCheckOutDate()));
        provisional.setRoom_type_code(room.getRoom_type_code());
        provisional.setRoom_plan_code(room.getRoom_plan_code());
        ArrayList<HotelListRequestModel.RoomsModel> guests = new ArrayList<>();
        // Each HotelRoomsData in the session becomes one RoomsModel: its getRoomCount() value is
        // sent as the adults count and its getGuestCounts() as the children's ages.
        for (HotelRoomsData data : booking.getRooms()) {
            HotelListRequestModel.ChildrenModel children = new HotelListRequestModel.ChildrenModel();
            children.setChildren_age(data.getGuestCounts());
            HotelListRequestModel.RoomsModel rooms = new HotelListRequestModel.RoomsModel();
            rooms.setAdults(String.valueOf(data.getRoomCount()));
            rooms.setChildren(children);
            guests.add(rooms);
        }
        provisional.setRooms(guests);
        provisional.setCustomer_details(guest);
        HotelProvisionalBookingServiceRequestModel request = new HotelProvisionalBookingServiceRequestModel();
        request.setProvisionalHotel(provisional);
        // The progress is hidden at the start of updateView.
        showProgress();
        HotelRequests.send(this, this, "HOTEL_PROVISIONAL_BOOKING", request, ProvisionalBookingResponseModel.class, REQUEST_PROVISIONAL_BOOKING);
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgress();
        if (!isSuccess) {
            // On failure the reply object is the error message.
            session.showAlert(this, (String) object);
            return;
        }
        ProvisionalBookingResponseModel reply = (ProvisionalBookingResponseModel) object;
        // A null service response and a host code other than "0" both stop here; with no response
        // a generic message is shown.
        if (reply.getService_response() == null || !"0".equals(reply.getService_response().getResponseInfo().getHost_code())) {
            session.showAlert(this, reply.getService_response() == null ? getString(R.string.oops)
                    : reply.getService_response().getResponseInfo().getHost_description(), getString(R.string.oops));
            return;
        }
        Bundle passenger = new Bundle();
        // "from" 1 and the booking details go in a bundle under "passenger_Detail", which is what
        // the payment screen is given.
        passenger.putInt("from", 1);
        passenger.putSerializable("BookingDetailsObject", reply.getService_response().getHotel().getBooking_details());
        Intent pay = new Intent(this, HotelOWPaymentActivity.class);
        pay.putExtra("passenger_Detail", passenger);
        startActivity(pay);
    }
}
