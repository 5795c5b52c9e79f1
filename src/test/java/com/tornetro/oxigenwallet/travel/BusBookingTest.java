/*
 * Drives bus travel screens against the server state through the Travel helpers: search, filters,
 * seat choice, wallet payment and refusals. Robolectric records the activities a screen starts
 * without running them. So each test takes the started intent, builds the next activity from it,
 * and hands a finished screen's result back with receiveResult. The main test follows the whole
 * path from the home's travel button to the ticket and checks the booking and the balance. The
 * filter tests read the filtered buses from the "endList" extra of the filter's result.
 */
package com.tornetro.oxigenwallet.travel;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.redbus.FilterBusList;
import com.tornetro.oxigenwallet.redbus.activity.RedBusPaymentActivity;
import com.tornetro.oxigenwallet.redbus.activity.TransactionDetailActivity;
import com.tornetro.oxigenwallet.redbus.fragment.BusSeatsFragment;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.TravelRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** From the home's travel button, search buses between two cities, filter them, choose a seat and its passenger, pay from the wallet: the ticket shows. */
@RunWith(RobolectricTestRunner.class)
public class BusBookingTest {

    @Test
    public void searchFilterSeatAndPayFromTheWalletShowTheTicket() {
        // The balance is in hundredths: 2000_00 is 2000.00.
        State.User me = Travel.signIn("919811100041", 2000_00);
        // the wallet's balance as the home's balance reply leaves it
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        // Clears the app's cached balance, so the wait below can only pass on the value the home's
        // balance reply sets.
        app.setWalletBalance(null);
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        StandIn.idleUntil(() -> "2000.00".equals(app.getWalletBalance()));
        home.findViewById(R.id.travelButton).performClick();
        Intent toTravel = shadowOf(home).getNextStartedActivity();
        // The home may start other screens as well, so started intents are skipped until
        // TravelActivity's turns up.
        while (!TravelActivity.class.getName().equals(toTravel.getComponent().getClassName()))
            toTravel = shadowOf(home).getNextStartedActivity();
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class, toTravel).setup().get();

        // Three buses run Bengaluru–Chennai.
        ListView buses = Travel.search(activity, "Chennai");
        assertEquals(3, buses.getAdapter().getCount());
        assertEquals("Bengaluru - Chennai", text(activity, R.id.txvHeader));
        // only the AC buses
        activity.findViewById(R.id.btnFilterBuses).performClick();
        // The filter screen is started for a result. Taking it from the plain started queue as
        // well keeps it from being returned later as an ordinary started activity.
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        FilterBusList filter = Robolectric.buildActivity(FilterBusList.class, filterIntent).setup().get();
        ((RadioButton) filter.findViewById(R.id.ac)).performClick();
        filter.findViewById(R.id.btnFilterApply).performClick();
        // Delivers the filter's result code and intent to the travel screen, as if the filter had
        // finished.
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Two of the three buses are AC.
        assertEquals(2, buses.getAdapter().getCount());
        // Runs pending main-thread work so the list's rows exist before getChildAt.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView first = buses.getChildAt(0).findViewById(R.id.txvBusName);
        assertEquals("KPN Travels", first.getText().toString());

        // Picks seat A3 on the first filtered bus and returns the intent that starts the payment
        // screen.
        Intent pay = Travel.seat(activity, first, "A3");
        RedBusPaymentActivity payment = Robolectric.buildActivity(RedBusPaymentActivity.class, pay).setup().get();
        assertEquals("650.0", text(payment, R.id.totalAmount));
        payment.findViewById(R.id.payButton).performClick();
        // Payment completes asynchronously; the ticket screen is started only once it does.
        StandIn.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent toTicket = shadowOf(payment).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), toTicket.getComponent().getClassName());
        TransactionDetailActivity ticket = Robolectric.buildActivity(TransactionDetailActivity.class, toTicket).setup().get();

        // Finds the booking by this user's MDN, so bookings left by other tests are ignored.
        TravelRoutes.Booking booked = TravelRoutes.get().bookings.values().stream().filter(b -> b.mdn.equals(me.mdn)).findFirst().get();
        assertEquals("A3", booked.seats);
        assertEquals(booked.bookingId, text(ticket, R.id.txvTransactionId));
        assertEquals("650.0", text(ticket, R.id.txvBookingAmt));
        assertEquals("Ravi Kumar", text(ticket, R.id.txvPassengerName));
        // 2000_00 − 650_00 = 1350_00 on the server side.
        assertEquals(1350_00, me.balance);
        // The app's cached balance shows the same amount after payment.
        assertEquals("1350.00", app.getWalletBalance());
    }

    @Test
    public void boardingPointFilterKeepsTheBusesThatStopThere() {
        Travel.signIn("919811100042", 0);
        TravelActivity activity = Travel.open(0);
        Travel.search(activity, "Chennai");
        activity.findViewById(R.id.btnFilterBuses).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        FilterBusList filter = Robolectric.buildActivity(FilterBusList.class, filterIntent).setup().get();

        filter.findViewById(R.id.board_filters).performClick();
        Intent pointsIntent = shadowOf(filter).getNextStartedActivityForResult().intent;
        com.tornetro.oxigenwallet.redbus.Filter_checkbox points =
                Robolectric.buildActivity(com.tornetro.oxigenwallet.redbus.Filter_checkbox.class, pointsIntent).setup().get();
        ListView list = points.findViewById(R.id.boardinglist);
        // Makes the shadow ListView create its item views, so the adapter can be counted and its
        // rows used.
        shadowOf(list).populateItems();
        // Majestic, Silk Board, Hebbal: the boarding points of the three buses, once each
        assertEquals(3, list.getAdapter().getCount());
        ((CheckBox) list.getAdapter().getView(2, null, list)).setChecked(true);
        // Confirms the one checked point and finishes the screen with the choice as its result.
        points.findViewById(R.id.FilterBoardingPoints).performClick();
        shadowOf(filter).receiveResult(pointsIntent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        // The filter screen summarises the choice as a count, not as the point's name.
        assertEquals("1 option selected", ((TextView) filter.findViewById(R.id.board_filters)).getText().toString());

        filter.findViewById(R.id.btnFilterApply).performClick();
        java.util.ArrayList<com.tornetro.oxigenwallet.redbus.TravelDataHolder> end = shadowOf(filter).getResultIntent().getParcelableArrayListExtra("endList");
        // Only one of the three buses stops at the chosen point.
        assertEquals(1, end.size());
        assertEquals("SRS Travels", end.get(0).getTravel_name());
    }

    @Test
    public void seaterFilterKeepsABusWithSeatsAndBerths() {
        Travel.signIn("919811100045", 0);
        TravelActivity activity = Travel.open(0);
        Travel.search(activity, "Chennai");
        // the partner lists KPN's seats, then its berths
        com.tornetro.oxigenwallet.redbus.BusSearchCache.getInstance().getGoingList().get(0).getSeatTypeList().add("Sleeper");
        activity.findViewById(R.id.btnFilterBuses).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        FilterBusList filter = Robolectric.buildActivity(FilterBusList.class, filterIntent).setup().get();
        ((RadioButton) filter.findViewById(R.id.non_sleeper)).performClick();
        filter.findViewById(R.id.btnFilterApply).performClick();
        java.util.ArrayList<com.tornetro.oxigenwallet.redbus.TravelDataHolder> end = shadowOf(filter).getResultIntent().getParcelableArrayListExtra("endList");
        assertEquals(1, end.size());
        // Only one bus is kept: KPN, whose cached seat types include seats alongside the added
        // "Sleeper".
        assertEquals("KPN Travels", end.get(0).getTravel_name());
    }

    @Test
    public void theSameCityTwiceOrAPastDateIsRefused() {
        Travel.signIn("919811100043", 0);
        TravelActivity activity = Travel.open(0);
        Travel.pick(activity, R.id.txvFromCity, "Bengaluru");
        Travel.pick(activity, R.id.txvToCity, "Bengaluru");
        activity.findViewById(R.id.btnSearchBuses).performClick();
        // With the same city at both ends, the search is refused with an on-screen error and no
        // search runs.
        assertEquals(activity.getString(R.string.same_source_destination), text(activity, R.id.txvBusSearchError));

        Travel.pick(activity, R.id.txvToCity, "Chennai");
        activity.findViewById(R.id.txvJourneyDate).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Also taken from the plain started queue, so the null check at the end looks only at what
        // the refused search starts.
        shadowOf(activity).getNextStartedActivity();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The date screen's result carries the chosen date under "selected_date"; here that is
        // yesterday.
        shadowOf(activity).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("selected_date", yesterday.getTime()));
        activity.findViewById(R.id.btnSearchBuses).performClick();
        assertEquals(activity.getString(R.string.journey_date_past), text(activity, R.id.txvBusSearchError));
        // A past date starts no results screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSeatWithoutItsPassengerIsAsked() {
        Travel.signIn("919811100044", 0);
        TravelActivity activity = Travel.open(0);
        ListView buses = Travel.search(activity, "Goa");
        // Tapping a bus's name opens its seat fragment, which the test waits for.
        buses.getChildAt(0).findViewById(R.id.txvBusName).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusSeatsFragment);
        ((CheckBox) ((LinearLayout) activity.findViewById(R.id.lnrSeats)).findViewWithTag("A1")).setChecked(true);
        ((EditText) activity.findViewById(R.id.edtPassengerEmail)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.edtPassengerMobile)).setText("9811100041");
        // A seat, an email and a mobile number are filled, but no passenger name, so Proceed is
        // refused.
        activity.findViewById(R.id.btnSeatsProceed).performClick();

        assertEquals(activity.getString(R.string.enter_passenger_details), text(activity, R.id.txvSeatsError));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The refusal keeps the seat fragment showing.
        assertTrue(activity.getCurrentFragment() instanceof BusSeatsFragment);
    }
}
