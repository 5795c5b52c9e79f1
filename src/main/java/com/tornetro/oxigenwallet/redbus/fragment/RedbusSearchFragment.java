/*
 * Lets the user pick two cities and a day, then fetches bus trips for them and opens the trip
 * list. City and date pickers are started through the main activity and answer through
 * onActivityResult, which stores the pick in a field and redraws the labels with showSearch. When
 * the view is created and the local city store is empty, a "cities" request fills it; Search
 * checks the inputs and sends a "search" request. Both replies arrive at updateView, told apart by
 * request code: cities are saved, and trips go into BusSearchCache before BusListFragment is added
 * with the route and date as arguments.
 */
package com.tornetro.oxigenwallet.redbus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.oxigenwallet.CitySearchActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.data.city.CityModelRepository;
import com.tornetro.oxigenwallet.redbus.BusRequest;
import com.tornetro.oxigenwallet.redbus.BusSearchCache;
import com.tornetro.oxigenwallet.redbus.TravelDataHolder;
import com.tornetro.oxigenwallet.redbus.activity.CalendarActivity;
import com.tornetro.oxigenwallet.redbus.api.RedBusClient;
import com.tornetro.oxigenwallet.redbus.model.CityModel;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The bus search: from and to (the city search), the date of journey (the calendar). Search asks
 * the bus partner for the trips and shows them; the same city twice or a past date is refused.
 */
public class RedbusSearchFragment extends RedbusBaseFragment implements View.OnClickListener, onUpdateViewListener {
    /**
     * The pickers are started from the main activity, not from this fragment, so their result
     * reaches onActivityResult here only if that activity passes it on.
     */
    static final int PICK_FROM = 3001, PICK_TO = 3002, PICK_DATE = 3003;
    /**
     * These codes go to RedBusClient and come back as requestType in updateView, which is how a
     * city reply is told apart from a trip reply.
     */
    private static final int REQUEST_CITIES = 90, REQUEST_TRIPS = 91;

    /**
     * Each city is null until it is picked, and search refuses to run while either one is null.
     */
    private CityModel fromCity, toCity;
    /**
     * This holds a time of day as well as a day, which is why search compares it against today's
     * midnight.
     */
    private Date journeyDate;
    private TextView fromText, toText, dateText, errorText;

    @Override
    public String getHeaderTitle() {
        return getString(R.string.buses);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_search, container, false);
        fromText = (TextView) v.findViewById(R.id.txvFromCity);
        toText = (TextView) v.findViewById(R.id.txvToCity);
        dateText = (TextView) v.findViewById(R.id.txvJourneyDate);
        errorText = (TextView) v.findViewById(R.id.txvBusSearchError);
        fromText.setOnClickListener(this);
        toText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        v.findViewById(R.id.btnSearchBuses).setOnClickListener(this);
        // The date is set only when it is empty, so a date already picked stays when the view is
        // created again.
        if (journeyDate == null)
            journeyDate = new Date();
        showSearch();
        // An empty result for the empty query is taken to mean no cities are stored, and only then
        // are they downloaded. No progress is shown for this request.
        if (new CityModelRepository(getActivity()).findByQuery("").isEmpty())
            new RedBusClient().send(getActivity(), this, "cities", new BusRequest(), JsonObject.class, REQUEST_CITIES);
        return v;
    }

    private void showSearch() {
        fromText.setText(fromCity == null ? getString(R.string.from_city) : fromCity.getCityName());
        toText.setText(toCity == null ? getString(R.string.to_city) : toCity.getCityName());
        // The pattern gives a short weekday, a two-digit day, a short month and the year, in
        // English month and day names.
        dateText.setText(DateFormatter.format("EEE, dd MMM yyyy", journeyDate));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txvFromCity || id == R.id.txvToCity) {
            Intent intent = new Intent(getActivity(), CitySearchActivity.class);
            intent.putExtra("from", 0);
            // is_from tells the picker which end is being chosen; the request code decides which
            // field gets the answer.
            intent.putExtra("is_from", id == R.id.txvFromCity);
            getMainActivity().startActivityForResult(intent, id == R.id.txvFromCity ? PICK_FROM : PICK_TO);
        } else if (id == R.id.txvJourneyDate) {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("from", 0);
            intent.putExtra("is_start_date", true);
            intent.putExtra("date_of_journey_in_date", journeyDate);
            getMainActivity().startActivityForResult(intent, PICK_DATE);
        } else if (id == R.id.btnSearchBuses) {
            search();
        }
    }

    private void search() {
        // This is midnight today, so a journey later today is not "before" it and only earlier
        // days fail. For example, today at 09:00 passes and yesterday at 23:59 is refused.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The error line is shown first and hidden again only when every check passes.
        errorText.setVisibility(View.VISIBLE);
        if (fromCity == null || toCity == null)
            errorText.setText(R.string.choose_both_cities);
        else if (fromCity.getCityName().equalsIgnoreCase(toCity.getCityName()))
            errorText.setText(R.string.same_source_destination);
        else if (journeyDate.before(today.getTime()))
            errorText.setText(R.string.journey_date_past);
        else {
            errorText.setVisibility(View.GONE);
            BusRequest request = new BusRequest();
            request.setSource(fromCity.getCityName());
            request.setDestination(toCity.getCityName());
            // Only the day is sent; the time held in journeyDate is dropped.
            request.setDeparturedate(DateFormatter.format("yyyy-MM-dd", journeyDate));
            // The progress shown here is hidden at the top of updateView for REQUEST_TRIPS, on
            // both success and failure.
            getMainActivity().showProgress();
            new RedBusClient().send(getActivity(), this, "search", request, JsonObject.class, REQUEST_TRIPS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves every field as it was.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        if (requestCode == PICK_FROM)
            fromCity = data.getParcelableExtra("city");
        else if (requestCode == PICK_TO)
            toCity = data.getParcelableExtra("city");
        else if (requestCode == PICK_DATE)
            journeyDate = (Date) data.getSerializableExtra("selected_date");
        showSearch();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        // The progress is hidden before any early return, so it never stays on screen after a trip
        // reply.
        if (requestType == REQUEST_TRIPS)
            getMainActivity().hideProgress();
        // On failure the object is taken to be a message String. Only a failed search shows it; a
        // failed city download stays silent.
        if (!isSuccess) {
            if (requestType == REQUEST_TRIPS)
                new UserSession(getActivity()).showAlert(getActivity(), (String) object);
            return;
        }
        JsonObject wallet = ((JsonObject) object).getAsJsonObject("Wallet");
        // ResponseCode "0" inside Wallet means success. For searches, any other code puts
        // ResponseMessage on the error line.
        if (!"0".equals(wallet.get("ResponseCode").getAsString())) {
            if (requestType == REQUEST_TRIPS) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(wallet.get("ResponseMessage").getAsString());
            }
            return;
        }
        JsonObject data = wallet.getAsJsonObject("DataCollection");
        // Each city entry gives its cityName and count as strings, and the repository stores the
        // whole list at once.
        if (requestType == REQUEST_CITIES) {
            ArrayList<CityModel> cities = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("cities")) {
                CityModel city = new CityModel();
                city.setCityName(e.getAsJsonObject().get("cityName").getAsString());
                city.setCount(e.getAsJsonObject().get("count").getAsString());
                cities.add(city);
            }
            new CityModelRepository(getActivity()).saveAll(cities);
        } else {
            ArrayList<TravelDataHolder> trips = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("trips"))
                trips.add(trip(e.getAsJsonObject()));
            // The trips are handed over through BusSearchCache, not through the Bundle, which
            // carries only the route and the date.
            BusSearchCache.getInstance().setTrips(true, trips);
            Bundle args = new Bundle();
            args.putString("source", fromCity.getCityName());
            args.putString("destination", toCity.getCityName());
            args.putSerializable("journey_date", journeyDate);
            // fromCity and toCity are not null here, because search only sends the request once
            // both are set.
            getMainActivity().addFragment(getMainActivity().getCurrentFragment(), new BusListFragment(), args, true);
        }
    }

    /** A trip of the partner's reply as the bus screens hold it. */
    static TravelDataHolder trip(JsonObject t) {
        // Fares keep the order of the reply's array.
        ArrayList<Integer> fares = new ArrayList<>();
        for (JsonElement f : t.getAsJsonArray("fares"))
            fares.add(f.getAsInt());
        ArrayList<Integer> seatsLeft = new ArrayList<>();
        // seats_available comes as text and is parsed to an int. Text that is not a number throws
        // NumberFormatException.
        seatsLeft.add(Integer.parseInt(t.get("seats_available").getAsString()));
        ArrayList<String> status = new ArrayList<>();
        // The seat count and the status are one-element lists, so "12" gives [12] and
        // ["available"], while "0" gives [0] and ["sold out"].
        status.add(seatsLeft.get(0) > 0 ? "available" : "sold out");
        // rating is parsed from text as a float, and the eighth argument is always null.
        return new TravelDataHolder(t.get("travel_name").getAsString(), t.get("bus_type").getAsString(),
                Float.parseFloat(t.get("rating").getAsString()), t.get("departure").getAsString(), t.get("arrival").getAsString(),
                t.get("duration").getAsString(), t.get("skey").getAsString(), null, t.get("bus_condition").getAsString(),
                strings(t.getAsJsonArray("boarding_points")), strings(t.getAsJsonArray("dropping_points")), fares,
                strings(t.getAsJsonArray("seat_types")), seatsLeft, status);
    }

    /**
     * Each element is read with getAsString, and an empty array gives an empty list.
     */
    private static ArrayList<String> strings(JsonArray array) {
        ArrayList<String> out = new ArrayList<>();
        for (JsonElement e : array)
            out.add(e.getAsString());
        return out;
    }
}
