package com.tornetro.oxigenwallet.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.data.city.CityModelRepository;
import com.tornetro.oxigenwallet.redbus.fragment.BusListFragment;
import com.tornetro.oxigenwallet.redbus.fragment.BusSeatsFragment;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LoginRoutes;
import com.tornetro.stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper of the travel tests: a user signed in as the legacy login leaves him, the bus screens up to the payment. */
final class Travel {
    private Travel() {}

    /** Signed in with balance paise in the wallet, as the app knows it, and the binding key the legacy login keeps. */
    static State.User signIn(String mdn, long balance) {
        Context app = RuntimeEnvironment.getApplication();
        State.User user = Configured.signedIn(mdn, balance);
        ((ApplicationClass) app).setWalletBalance(String.format(java.util.Locale.ENGLISH, "%.2f", balance / 100.0));
        // commit() writes the key before returning, so activities built right after sign-in can
        // read it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AppBindingKey", LoginRoutes.bindingKey(mdn)).commit();
        return user;
    }

    /**
     * Builds TravelActivity with "from" in its flow_data bundle; the bus tests pass 0.
     */
    static TravelActivity open(int from) {
        Bundle flow = new Bundle();
        flow.putInt("from", from);
        return Robolectric.buildActivity(TravelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class).putExtra("flow_data", flow)).setup().get();
    }

    /** Picks a city on the city search that the search field opens. */
    static void pick(TravelActivity activity, int field, String city) {
        // Waits until the bus city repository holds any city, because the search below takes its
        // first match.
        StandIn.idleUntil(() -> !new CityModelRepository(activity).findByQuery("").isEmpty());
        activity.findViewById(field).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started-for-result intent is also in the plain started queue; popping it keeps the
        // next getNextStartedActivity call from returning the city search.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("city", new CityModelRepository(activity).findByQuery(city).get(0)));
    }

    /** Searches the buses from Bengaluru to the city and waits for the list. */
    static ListView search(TravelActivity activity, String to) {
        pick(activity, R.id.txvFromCity, "Bengaluru");
        pick(activity, R.id.txvToCity, to);
        activity.findViewById(R.id.btnSearchBuses).performClick();
        // Waits for the bus list fragment, then idles so its rows are laid out before the caller
        // reads them.
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusListFragment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.lvBuses);
    }

    /** On the seats of the bus tapped, ticks the seat, fills its passenger and the contact, and proceeds: the payment screen's intent. */
    static Intent seat(TravelActivity activity, TextView bus, String seat) {
        bus.performClick();
        StandIn.idleUntil(() -> activity.getCurrentFragment() instanceof BusSeatsFragment);
        ((CheckBox) ((LinearLayout) activity.findViewById(R.id.lnrSeats)).findViewWithTag(seat)).setChecked(true);
        LinearLayout passengers = activity.findViewById(R.id.lnrPassengers);
        ((EditText) passengers.getChildAt(0).findViewById(R.id.edtPassengerName)).setText("Ravi Kumar");
        ((EditText) passengers.getChildAt(0).findViewById(R.id.edtPassengerAge)).setText("34");
        ((EditText) activity.findViewById(R.id.edtPassengerEmail)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.edtPassengerMobile)).setText("9811100041");
        activity.findViewById(R.id.btnSeatsProceed).performClick();
        // The payment screen's intent, or null when Proceed started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first bus of Bengaluru - Chennai (KPN Travels, Rs. 650 a seat), seat up to the payment screen's intent. */
    static Intent busToChennai(String seat) {
        // Uses the first bus row that search() returns.
        TravelActivity activity = open(0);
        ListView buses = search(activity, "Chennai");
        return seat(activity, buses.getChildAt(0).findViewById(R.id.txvBusName), seat);
    }
}
