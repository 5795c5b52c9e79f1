/*
 * Loads the bookings with one request, shows them through an ArrayAdapter backed by the bookings
 * field, and sends a cancel request from a row's button. Both requests go through HotelRequests
 * with this fragment as listener, and updateView tells the replies apart by their request codes. A
 * successful cancel adds the refund to the application's stored wallet balance, asks the main
 * activity to refresh its balance and then reloads the list.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.models.request.HotelBaseServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelOwPaymentRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelCancelBookingResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelMyBookingsResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.HotelRequests;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The user's bus and hotel bookings, newest first as the server sends them. A confirmed hotel
 * booking can be cancelled; the refund is shown, the wallet's balance holds it and the list reloads.
 */
public class MyBookingsFragment extends BaseTravelFragment {
    /**
     * Request codes that come back in updateView's requestType to say which reply arrived.
     */
    private static final int REQUEST_BOOKINGS = 81, REQUEST_CANCEL = 82;

    /**
     * The adapter holds this same list, so updateView clears and refills it in place and then
     * notifies the adapter instead of making a new one.
     */
    private final ArrayList<HotelMyBookingsResponseModel.Bookings> bookings = new ArrayList<>();
    private ArrayAdapter<HotelMyBookingsResponseModel.Bookings> adapter;
    private TextView emptyText;
    private UserSession session;

    @Override
    public String getTitle() {
        return getString(R.string.my_bookings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        session = new UserSession(getActivity());
        emptyText = (TextView) v.findViewById(R.id.txvNoBookings);
        adapter = new ArrayAdapter<HotelMyBookingsResponseModel.Bookings>(getActivity(), R.layout.my_booking_row, bookings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so every field and the button's listener are set again on
                // each call.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.my_booking_row, parent, false);
                final HotelMyBookingsResponseModel.Bookings booking = getItem(position);
                boolean hotel = booking.getHotel() != null;
                // A booking without a hotel is labelled "Bus: "; if it has no bus either, the
                // label stays bare.
                String what = hotel ? booking.getHotel().getHotel_name() + ", " + booking.getHotel().getCity_name()
                        : booking.getBus() == null ? "" : booking.getBus().getTravel_name() + ": " + booking.getBus().getSource() + " - " + booking.getBus().getDestination();
                ((TextView) row.findViewById(R.id.txvBookingWhat)).setText((hotel ? "Hotel: " : "Bus: ") + what);
                ((TextView) row.findViewById(R.id.txvBookingDate)).setText(booking.getBooking_date() + "  #" + booking.getBooking_id());
                ((TextView) row.findViewById(R.id.txvBookingStatus)).setText(booking.getBooking_status());
                Button cancel = (Button) row.findViewById(R.id.btnCancelBooking);
                // Cancel shows only for hotel bookings whose status is "Confirmed" in any letter
                // case; bus bookings never get it.
                cancel.setVisibility(hotel && "Confirmed".equalsIgnoreCase(booking.getBooking_status()) ? View.VISIBLE : View.GONE);
                cancel.setOnClickListener(b -> cancel(booking));
                return row;
            }
        };
        ((ListView) v.findViewById(R.id.lvBookings)).setAdapter(adapter);
        load();
        return v;
    }

    private void load() {
        // The progress shown here is hidden at the start of updateView, whatever the reply.
        getMainActivity().showProgress();
        HotelRequests.send(getActivity(), this, "TRAVEL_MY_BOOKINGS", new HotelBaseServiceRequestModel(), HotelMyBookingsResponseModel.class, REQUEST_BOOKINGS);
    }

    private void cancel(HotelMyBookingsResponseModel.Bookings booking) {
        HotelOwPaymentRequestModel request = new HotelOwPaymentRequestModel();
        // Only the provider's booking id is filled in; HotelData is an inner class, so it is made
        // through the request object.
        HotelOwPaymentRequestModel.HotelData hotel = request.new HotelData();
        hotel.setProv_booking_id(booking.getProv_booking_id());
        request.setHotel(hotel);
        getMainActivity().showProgress();
        HotelRequests.send(getActivity(), this, "HOTEL_CANCEL_BOOKING", request, HotelCancelBookingResponseModel.class, REQUEST_CANCEL);
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        getMainActivity().hideProgress();
        if (!isSuccess) {
            // On failure the reply object is the error message.
            session.showAlert(getActivity(), (String) object);
        } else if (requestType == REQUEST_BOOKINGS) {
            HotelMyBookingsResponseModel reply = (HotelMyBookingsResponseModel) object;
            bookings.clear();
            // A missing response or bookings list leaves the list empty, which then shows the
            // empty text.
            if (reply.getService_response() != null && reply.getService_response().getBookings() != null)
                bookings.addAll(reply.getService_response().getBookings());
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestType == REQUEST_CANCEL) {
            HotelCancelBookingResponseModel reply = (HotelCancelBookingResponseModel) object;
            // Host code "0" is the success case; any other code shows the server's description.
            if ("0".equals(reply.getService_response().getResponse_info().getHost_code())) {
                HotelCancelBookingResponseModel.Hotels.CancelDetailsModel details = reply.getService_response().getHotel().getCancel_details();
                session.showAlert(getActivity(), getString(R.string.booking_cancelled, details.getRefund_amount(), details.getReference_number()), getString(R.string.my_bookings));
                // the refund went to the wallet: the balance that the travel screens show and pay from holds it
                ApplicationClass app = (ApplicationClass) getActivity().getApplicationContext();
                if (app.getWalletBalance() != null)
                    app.setWalletBalance(String.format(Locale.US, "%.2f", Float.parseFloat(app.getWalletBalance()) + Float.parseFloat(details.getRefund_amount())));
                getMainActivity().updateWalletBalance();
                // Reloading fetches the bookings again so the cancelled row shows the server's new
                // status.
                load();
            } else
                session.showAlert(getActivity(), reply.getService_response().getResponse_info().getHost_description(), getString(R.string.oops));
        }
    }
}
