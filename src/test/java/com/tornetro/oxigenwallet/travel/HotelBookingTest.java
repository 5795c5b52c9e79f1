package com.tornetro.oxigenwallet.travel;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.data.city.CityResponseRepository;
import com.tornetro.oxigenwallet.network.models.BookingDetailsModel;
import com.tornetro.oxigenwallet.testing.Browser;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.redbus.activity.RedbusPGPage;
import com.tornetro.oxigenwallet.travel.hotel.activity.HotelFilterMainActivity;
import com.tornetro.oxigenwallet.travel.hotel.activity.HotelOWPaymentActivity;
import com.tornetro.oxigenwallet.travel.hotel.activity.TransactionSuccessActivity;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelDetailFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelListFragment;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsActivity;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.TravelRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Hotels (search hotels, see one and its rooms, book a room for the guest and pay: the booking shows) and my bookings (my bookings, cancel one), through TravelActivity and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
    private static final String MDN = "919811100031";
    private State.User me;

    @Before
    public void setUp() {
        // 20_000_00 paise is Rs. 20,000, the base every balance check in this class starts from.
        me = Travel.signIn(MDN, 20_000_00);
        // The session is a singleton, so rooms and guests chosen in one test would otherwise carry
        // over into the next.
        HotelBookingSession.getInstance().reset();
    }

    @After
    public void tearDown() {
        // TravelRoutes.get() keeps its maps across tests; clearing them keeps the mdn lookups and
        // the shortlist check limited to this test.
        TravelRoutes.get().bookings.clear();
        TravelRoutes.get().shortlists.clear();
    }

    /**
     * Opens TravelActivity with "from" in its flow_data bundle; these tests pass 1 for the hotel
     * search and 0 for the booking list.
     */
    private static TravelActivity travel(int from) {
        Bundle flow = new Bundle();
        flow.putInt("from", from);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class).putExtra("flow_data", flow);
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class, intent).setup().get();
        // the hotel search fetches the hotel cities when it has none
        StandIn.idleUntil(() -> from == 0 || !new CityResponseRepository(activity).findByQuery("").isEmpty());
        return activity;
    }

    @Test
    public void searchSeeAHotelBookItsRoomAndPayShowTheBooking() {
        TravelActivity activity = travel(1);
        // the hotel cities came from the stand-in; the city search hands Goa back
        assertEquals("Goa, India", new CityResponseRepository(activity).findByQuery("goa").get(0).getName());
        RecyclerView list = search(activity, "goa");
        assertTrue(activity.getCurrentFragment() instanceof HotelListFragment);
        assertEquals("Goa, India", text(activity, R.id.txvHeader));
        // Four hotels for Goa; the first row being the cheapest shows the list is sorted by price.
        assertEquals(4, list.getAdapter().getItemCount());
        // cheapest first
        assertEquals("Fort View Hostel", ((TextView) list.getChildAt(0).findViewById(R.id.txvHotelName)).getText().toString());

        // Opens the second row, which the next assertion identifies by name.
        list.getChildAt(1).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof HotelDetailFragment);
        assertEquals("Palm Grove Inn", text(activity, R.id.txvDetailName));
        Intent toPay = book(activity, "9811100031");
        assertEquals(HotelOWPaymentActivity.class.getName(), toPay.getComponent().getClassName());
        // The payment intent carries the held booking as a serializable model inside the
        // passenger_Detail bundle.
        BookingDetailsModel held = (BookingDetailsModel) toPay.getBundleExtra("passenger_Detail").getSerializable("BookingDetailsObject");
        // one night in one Standard Room at Rs. 2100
        assertEquals("210000", held.getAmount());
        assertEquals("Pending", TravelRoutes.get().bookings.get(held.getProv_booking_id()).status);

        HotelOWPaymentActivity payment = Robolectric.buildActivity(HotelOWPaymentActivity.class, toPay).setup().get();
        assertEquals("2100", text(payment, R.id.totalAmount));
        payment.findViewById(R.id.payButton).performClick();
        StandIn.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // The started intent is fed into the success screen so the test can read the booking ID it
        // shows.
        TransactionSuccessActivity booked = Robolectric.buildActivity(TransactionSuccessActivity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
        TravelRoutes.Booking booking = TravelRoutes.get().bookings.get(held.getProv_booking_id());
        assertEquals("Confirmed", booking.status);
        assertEquals(booking.bookingId, text(booked, R.id.textViewBookingId));
        assertEquals("Palm Grove Inn", text(booked, R.id.textViewHotelName));
        // One night at Rs. 2100 comes off the Rs. 20,000 wallet.
        assertEquals(20_000_00 - 2100_00, me.balance);
    }

    /** On a hotel's details, Select room, the guest (Asha Rao, the mobile), Book: the next screen's intent once the room is held. */
    private static Intent book(TravelActivity activity, String mobile) {
        // Select room starts a separate activity, which the test builds from the intent it
        // recorded.
        activity.findViewById(R.id.btnSelectRoom).performClick();
        Intent rooms = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelRoomsActivity.class.getName(), rooms.getComponent().getClassName());
        HotelRoomsActivity roomsScreen = Robolectric.buildActivity(HotelRoomsActivity.class, rooms).setup().get();
        ((EditText) roomsScreen.findViewById(R.id.edtFirstName)).setText("Asha");
        ((EditText) roomsScreen.findViewById(R.id.edtLastName)).setText("Rao");
        ((EditText) roomsScreen.findViewById(R.id.edtGuestEmail)).setText("asha@example.com");
        ((EditText) roomsScreen.findViewById(R.id.edtGuestMobile)).setText(mobile);
        roomsScreen.findViewById(R.id.btnBookRoom).performClick();
        // The wait ends either when the next screen starts or when the rooms screen shows an
        // error, so an invalid guest does not hang the test.
        StandIn.idleUntil(() -> shadowOf(roomsScreen).peekNextStartedActivity() != null || !text(roomsScreen, R.id.txvRoomsError).isEmpty());
        // Kept so a caller can read the rooms screen's error text after book() has returned.
        lastRooms = roomsScreen;
        // Returns null when no activity was started, which is the case when the guest is rejected.
        return shadowOf(roomsScreen).getNextStartedActivity();
    }

    /**
     * Written only by book(); it holds the rooms screen from the latest call.
     */
    private static HotelRoomsActivity lastRooms;

    /** The first hotel of the city, its details open. */
    private static void firstHotel(TravelActivity activity, String city) {
        search(activity, city).getChildAt(0).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof HotelDetailFragment);
    }

    @Test
    public void aHotelPaidByNetBankingIsConfirmedThroughTheGateway() throws Exception {
        TravelActivity activity = travel(1);
        firstHotel(activity, "jaipur");
        HotelOWPaymentActivity payment = Robolectric.buildActivity(HotelOWPaymentActivity.class, book(activity, "9811100031")).setup().get();
        payment.findViewById(R.id.NBPay).performClick();
        Intent toPage = shadowOf(payment).getNextStartedActivity();
        assertEquals(RedbusPGPage.class.getName(), toPage.getComponent().getClassName());
        ServerConfig config = new ServerConfig();
        config.load(payment);
        String end = Browser.browse(config.url, toPage.getStringExtra("finalJson"), java.util.Map.of("bankcode", "HDFB"));
        assertTrue(end, end.startsWith(config.successURL));

        TravelRoutes.Booking booking = TravelRoutes.get().bookings.values().stream().filter(b -> b.mdn.equals(MDN)).findFirst().get();
        assertEquals("Confirmed", booking.status);
        assertEquals(booking.amount, booking.paid);
        assertEquals(20_000_00, me.balance);
    }

    /** Searches the hotels of a city through the hotel search and waits for the list. */
    private static RecyclerView search(TravelActivity activity, String city) {
        activity.findViewById(R.id.txvHotelCity).performClick();
        // The city search is started for a result.
        Intent citySearch = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric records that start in both of its queues, so it is popped here as well;
        // otherwise a later getNextStartedActivity call would return the city search.
        shadowOf(activity).getNextStartedActivity();
        // Answers the city search directly with the repository's first match for the query, as if
        // the user had picked it.
        shadowOf(activity).receiveResult(citySearch, Activity.RESULT_OK,
                new Intent().putExtra("city", new CityResponseRepository(activity).findByQuery(city).get(0)));
        activity.findViewById(R.id.btnSearchHotels).performClick();
        StandIn.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view_hotel_list);
            // The list must have laid-out children and not just adapter items, because the callers
            // read the row views.
            return list != null && list.getChildCount() > 0;
        });
        return activity.findViewById(R.id.recycler_view_hotel_list);
    }

    @Test
    public void filterNarrowsTheListAndShortlistIsKept() {
        TravelActivity activity = travel(1);
        RecyclerView list = search(activity, "goa");
        // All four Goa hotels before filtering.
        assertEquals(4, list.getAdapter().getItemCount());

        // 3000 to 10000 a night
        activity.findViewById(R.id.filter_result).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        HotelFilterMainActivity filter = Robolectric.buildActivity(HotelFilterMainActivity.class, filterIntent).setup().get();
        // The click runs the button's listener, and setChecked makes sure the button is checked
        // whatever that listener does.
        filter.findViewById(R.id.rbtnPrice2).performClick();
        ((RadioButton) filter.findViewById(R.id.rbtnPrice2)).setChecked(true);
        filter.findViewById(R.id.btnApply).performClick();
        // The filter screen's own result code and intent are handed back to TravelActivity.
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // the list asks again half a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Waits until both the adapter and the laid-out rows are down to the one hotel in that
        // price band.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Sea Breeze Resort", ((TextView) list.getChildAt(0).findViewById(R.id.txvHotelName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.chkShortlist).performClick();
        StandIn.idleUntil(() -> "1".equals(text(activity, R.id.see_shortlist)));
        assertTrue(TravelRoutes.get().shortlists.get(MDN).contains("H101"));

        activity.findViewById(R.id.see_shortlist).performClick();
        // Waits for the shortlist fragment, its header and its single laid-out row, since all
        // three arrive at different times.
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof HotelListFragment
                && "Shortlisted Hotels".equals(text(activity, R.id.txvHeader))
                && ((RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recycler_view_hotel_list)).getChildCount() == 1);
        assertEquals("Shortlisted Hotels", text(activity, R.id.txvHeader));
        RecyclerView shortlist = activity.getCurrentFragment().getView().findViewById(R.id.recycler_view_hotel_list);
        assertEquals("Sea Breeze Resort", ((TextView) shortlist.getChildAt(0).findViewById(R.id.txvHotelName)).getText().toString());
    }

    @Test
    public void roomsAndGuestsGoIntoTheSearch() {
        TravelActivity activity = travel(1);
        activity.findViewById(R.id.txvRoomsGuests).performClick();
        // Idling lets the rooms and guests dialog show before ShadowDialog is asked for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnAddRoom).performClick();
        // Rooms are tagged roomGuest_ followed by their index, so index 1 is the room added by the
        // button above.
        android.view.View secondRoom = dialog.findViewById(R.id.lnrRoomViews).findViewWithTag("roomGuest_1");
        // second room: one adult more, one child
        secondRoom.findViewWithTag("room_1_guest_ADULT_child_0").findViewById(R.id.txvPlus).performClick();
        secondRoom.findViewWithTag("room_1_guest_CHILD_child_0").findViewById(R.id.txvPlus).performClick();
        dialog.findViewById(R.id.btnOkay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Two rooms and four guests in total after one adult and one child are added to the second
        // room.
        assertEquals("2 Rooms, 4 Guests", text(activity, R.id.txvRoomsGuests));
        assertEquals(2, HotelBookingSession.getInstance().getRooms().get(1).getRoomCount());
        assertEquals(1, HotelBookingSession.getInstance().getRooms().get(1).getGuestCounts().size());
    }

    @Test
    public void guestWithoutAValidMobileIsAsked() {
        TravelActivity activity = travel(1);
        firstHotel(activity, "jaipur");
        // A five-digit mobile is rejected on the rooms screen, so book() returns null and no
        // screen is started.
        assertEquals(null, book(activity, "12345"));
        assertEquals(lastRooms.getString(R.string.enter_valid_mobile), text(lastRooms, R.id.txvRoomsError));
        assertTrue(TravelRoutes.get().bookings.values().stream().noneMatch(b -> b.mdn.equals(MDN)));
    }

    @Test
    public void myBookingsListsThemAndCancellingRefundsTheWallet() {
        TravelRoutes.Booking booking = new TravelRoutes.Booking();
        booking.provId = "PB9001";
        booking.bookingId = "HB9001";
        booking.type = "hotel";
        booking.status = "Confirmed";
        booking.mdn = MDN;
        booking.hotelName = "Amber Haveli";
        booking.cityName = "Jaipur, India";
        booking.date = "05 Jan 2026";
        // Rs. 3600 charged and paid; cancelling this booking refunds part of it.
        booking.amount = booking.paid = 3600_00;
        TravelRoutes.get().bookings.put(booking.provId, booking);
        TravelRoutes.Booking bus = new TravelRoutes.Booking();
        bus.provId = "PB9002";
        bus.bookingId = "BB9002";
        bus.type = "bus";
        bus.status = "Confirmed";
        bus.mdn = MDN;
        bus.travelName = "KPN Travels";
        bus.source = "Bengaluru";
        bus.destination = "Chennai";
        bus.skey = "B1001";
        bus.journeyDate = "2026-01-10";
        bus.seats = "A9";
        bus.date = "06 Jan 2026";
        TravelRoutes.get().bookings.put(bus.provId, bus);

        // From 0 opens the screen that has the My Bookings entry and does not wait for hotel
        // cities.
        TravelActivity activity = travel(0);
        activity.findViewById(R.id.txvMyBookings).performClick();
        StandIn.idleUntil(() -> {
            android.widget.ListView list = activity.findViewById(R.id.lvBookings);
            return list != null && list.getChildCount() > 0;
        });
        android.widget.ListView list = activity.findViewById(R.id.lvBookings);
        // newest first; a bus ticket has no cancellation
        assertEquals("Bus: KPN Travels: Bengaluru - Chennai", ((TextView) list.getChildAt(0).findViewById(R.id.txvBookingWhat)).getText().toString());
        // A bus row has its cancel button hidden.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.btnCancelBooking).getVisibility());
        assertEquals("Hotel: Amber Haveli, Jaipur, India", ((TextView) list.getChildAt(1).findViewById(R.id.txvBookingWhat)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btnCancelBooking).performClick();
        StandIn.idleUntil(() -> "Cancelled".equals(booking.status) && ShadowDialog.getLatestDialog() != null);
        // 3240 of the 3600 paid comes back, so Rs. 360 is kept and the balance becomes 20,000 +
        // 3,240.
        assertEquals(20_000_00 + 3240_00, me.balance);
        assertNotNull(ShadowDialog.getLatestDialog());
        StandIn.idleUntil(() -> "Cancelled".equals(((TextView) ((android.widget.ListView) activity.findViewById(R.id.lvBookings))
                .getChildAt(1).findViewById(R.id.txvBookingStatus)).getText().toString()));
        assertEquals("23240.00", ((com.tornetro.oxigenwallet.ApplicationClass) activity.getApplicationContext()).getWalletBalance());
    }

    @Test
    public void aHotelLinkOpensTheHotelSearchForASignedInUser() {
        // A view link with the hotel path, sent straight to TravelActivity, should open on the
        // hotel search.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://wallet.example/travel/hotel"))
                .setClass(RuntimeEnvironment.getApplication(), TravelActivity.class);
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class, link).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The hotel radio button is checked and the hotel search button exists, so the activity
        // switched to hotels.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rbHotel)).isChecked());
        assertNotNull(activity.findViewById(R.id.btnSearchHotels));
    }

    @Test
    public void checkOutMovesPastANewCheckIn() {
        TravelActivity activity = travel(1);
        activity.findViewById(R.id.txvCheckIn).performClick();
        // The calendar is started for a result; the second pop clears the same start from the
        // other queue.
        Intent calendar = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 10);
        // Answers the calendar with a check-in ten days from now.
        shadowOf(activity).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("selected_date", later.getTime()));
        later.add(Calendar.DAY_OF_MONTH, 1);
        // The check-out field must move to the day after the new check-in, 11 days from now, shown
        // in the format EEE, dd MMM yyyy.
        assertEquals(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(later.getTime()), text(activity, R.id.txvCheckOut));
    }
}
