package com.tornetro.oxigenwallet.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.data.city.CityModelRepository;
import com.tornetro.oxigenwallet.redbus.FilterBusList;
import com.tornetro.oxigenwallet.redbus.fragment.BusListFragment;
import com.tornetro.oxigenwallet.redbus.fragment.BusSeatsFragment;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M1 (search buses between two cities, filter them, choose a seat and its passenger: the payment opens), through TravelActivity and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusBookingTest {
    private TravelActivity activity;

    @Before
    public void setUp() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100041");
        Bundle flow = new Bundle();
        flow.putInt("from", 0);
        activity = Robolectric.buildActivity(TravelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class).putExtra("flow_data", flow)).setup().get();
        StandIn.idleUntil(() -> !new CityModelRepository(activity).findByQuery("").isEmpty());
    }

    /** Picks a city on the city search that the search field opens. */
    private void pick(int field, String city) {
        activity.findViewById(field).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(0, search.getIntExtra("from", 1));
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("city", new CityModelRepository(activity).findByQuery(city).get(0)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFilterAndSeatOpenThePayment() {
        pick(R.id.txvFromCity, "Bengaluru");
        pick(R.id.txvToCity, "Chennai");
        activity.findViewById(R.id.btnSearchBuses).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusListFragment);
        ListView buses = activity.findViewById(R.id.lvBuses);
        assertEquals(3, buses.getAdapter().getCount());
        assertEquals("Bengaluru - Chennai", text(R.id.txvHeader));

        // only the AC buses
        activity.findViewById(R.id.btnFilterBuses).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        FilterBusList filter = Robolectric.buildActivity(FilterBusList.class, filterIntent).setup().get();
        ((RadioButton) filter.findViewById(R.id.ac)).performClick();
        filter.findViewById(R.id.btnFilterApply).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(2, buses.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("KPN Travels", ((TextView) buses.getChildAt(0).findViewById(R.id.txvBusName)).getText().toString());

        buses.getChildAt(0).findViewById(R.id.txvBusName).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusSeatsFragment);
        assertEquals("KPN Travels", text(R.id.txvHeader));
        LinearLayout seats = activity.findViewById(R.id.lnrSeats);
        ((CheckBox) seats.findViewWithTag("A3")).setChecked(true);
        LinearLayout passengers = activity.findViewById(R.id.lnrPassengers);
        ((EditText) passengers.getChildAt(0).findViewById(R.id.edtPassengerName)).setText("Ravi Kumar");
        ((EditText) passengers.getChildAt(0).findViewById(R.id.edtPassengerAge)).setText("34");
        ((EditText) activity.findViewById(R.id.edtPassengerEmail)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.edtPassengerMobile)).setText("9811100041");
        assertEquals("1 seats: \u20b9 650.0", text(R.id.txvSeatsTotal));
        activity.findViewById(R.id.btnSeatsProceed).performClick();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tornetro.oxigenwallet.redbus.activity.RedBusPaymentActivity", pay.getComponent().getClassName());
        Bundle passenger = pay.getBundleExtra("passenger_Detail");
        assertEquals("ravi@example.com#9811100041#Ravi Kumar#34#Male", passenger.getString("passenger_Detail"));
        SeatLayoutDataModel bus = passenger.getParcelable("onward_data");
        assertEquals("A3", bus.getOnwardSeats().get(0).getSeatName());
        assertEquals("B1001", bus.getsKey());
        assertEquals("Majestic", bus.getOnwardBPs().getBoardingPointResultModel().getList().get(0).getBpLocation());
    }

    @Test
    public void boardingPointFilterKeepsTheBusesThatStopThere() {
        pick(R.id.txvFromCity, "Bengaluru");
        pick(R.id.txvToCity, "Chennai");
        activity.findViewById(R.id.btnSearchBuses).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusListFragment);
        activity.findViewById(R.id.btnFilterBuses).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        FilterBusList filter = Robolectric.buildActivity(FilterBusList.class, filterIntent).setup().get();

        filter.findViewById(R.id.board_filters).performClick();
        Intent pointsIntent = shadowOf(filter).getNextStartedActivityForResult().intent;
        com.tornetro.oxigenwallet.redbus.Filter_checkbox points =
                Robolectric.buildActivity(com.tornetro.oxigenwallet.redbus.Filter_checkbox.class, pointsIntent).setup().get();
        ListView list = points.findViewById(R.id.boardinglist);
        shadowOf(list).populateItems();
        // Majestic, Silk Board, Hebbal: the boarding points of the three buses, once each
        assertEquals(3, list.getAdapter().getCount());
        ((CheckBox) list.getAdapter().getView(2, null, list)).setChecked(true);
        points.findViewById(R.id.FilterBoardingPoints).performClick();
        shadowOf(filter).receiveResult(pointsIntent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        assertEquals("1 option selected", ((TextView) filter.findViewById(R.id.board_filters)).getText().toString());

        filter.findViewById(R.id.btnFilterApply).performClick();
        java.util.ArrayList<com.tornetro.oxigenwallet.redbus.TravelDataHolder> end = shadowOf(filter).getResultIntent().getParcelableArrayListExtra("endList");
        assertEquals(1, end.size());
        assertEquals("SRS Travels", end.get(0).getTravel_name());
    }

    @Test
    public void theSameCityTwiceIsRefused() {
        pick(R.id.txvFromCity, "Bengaluru");
        pick(R.id.txvToCity, "Bengaluru");
        activity.findViewById(R.id.btnSearchBuses).performClick();
        assertEquals(activity.getString(R.string.same_source_destination), text(R.id.txvBusSearchError));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSeatWithoutItsPassengerIsAsked() {
        pick(R.id.txvFromCity, "Bengaluru");
        pick(R.id.txvToCity, "Goa");
        activity.findViewById(R.id.btnSearchBuses).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusListFragment);
        ListView buses = activity.findViewById(R.id.lvBuses);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        buses.getChildAt(0).findViewById(R.id.txvBusName).performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusSeatsFragment);
        ((CheckBox) ((LinearLayout) activity.findViewById(R.id.lnrSeats)).findViewWithTag("A1")).setChecked(true);
        ((EditText) activity.findViewById(R.id.edtPassengerEmail)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.edtPassengerMobile)).setText("9811100041");
        activity.findViewById(R.id.btnSeatsProceed).performClick();

        assertEquals(activity.getString(R.string.enter_passenger_details), text(R.id.txvSeatsError));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
