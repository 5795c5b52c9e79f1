/*
 * Lists the buses of the cached search in a ListView, each row showing operator, type with rating,
 * times with duration, lowest fare and seats left. The header and subheader come from the source,
 * destination and journey date arguments. Filter starts FilterBusList through the main activity
 * with both cached lists and the last filter, and onActivityResult replaces the shown rows with
 * the filtered ones. Tapping a row or its name requests that bus's seat layout through
 * RedBusClient. updateView hides the progress, checks the Wallet reply, parses the layout, stamps
 * the journey date on it and opens BusSeatsFragment.
 */
package com.tornetro.oxigenwallet.redbus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.redbus.BusRequest;
import com.tornetro.oxigenwallet.redbus.BusSearchCache;
import com.tornetro.oxigenwallet.redbus.FilterBusList;
import com.tornetro.oxigenwallet.redbus.FilterDataHolder;
import com.tornetro.oxigenwallet.redbus.TravelDataHolder;
import com.tornetro.oxigenwallet.redbus.api.RedBusClient;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The buses found for the search (BusSearchCache): operator, type, times, rating, lowest fare and
 * seats left. "Filter" narrows them (FilterBusList); a tap on a bus (or its name) shows its seats.
 */
public class BusListFragment extends RedbusBaseFragment implements onUpdateViewListener {
    /**
     * Request code for the filter screen; its result is read in onActivityResult.
     */
    static final int FILTER = 3101;
    /**
     * Passed through RedBusClient as requestType; updateView does not check it, since this
     * fragment makes only one kind of call.
     */
    private static final int REQUEST_SEATS = 92;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then redrawn
     * with notifyDataSetChanged.
     */
    private final ArrayList<TravelDataHolder> shown = new ArrayList<>();
    private ArrayAdapter<TravelDataHolder> adapter;
    /**
     * The last filter returned by the filter screen, sent back to it as "initialfilterobject" so
     * it opens with the earlier choices; null before the first filtering.
     */
    private FilterDataHolder filter;
    private TextView emptyText;

    @Override
    public String getHeaderTitle() {
        return getArguments().getString("source") + " - " + getArguments().getString("destination");
    }

    @Override
    public String getSubHeader() {
        return DateFormatter.format("EEE, dd MMM yyyy", (Date) getArguments().getSerializable("journey_date"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_list, container, false);
        emptyText = (TextView) v.findViewById(R.id.txvNoBuses);
        // Each new view starts from the full going list of the cached search; the filter field
        // survives, but the rows stay unfiltered until the filter screen returns again.
        shown.clear();
        shown.addAll(BusSearchCache.getInstance().getGoingList());
        adapter = new ArrayAdapter<TravelDataHolder>(getActivity(), R.layout.bus_list_row, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled through convertView, and the click listeners are set again on
                // every bind so they always point to the current trip.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.bus_list_row, parent, false);
                TravelDataHolder trip = getItem(position);
                ((TextView) row.findViewById(R.id.txvBusName)).setText(trip.getTravel_name());
                ((TextView) row.findViewById(R.id.txvBusType)).setText(trip.getTravel_type() + "  \u2605 " + trip.getTravel_rating_star());
                ((TextView) row.findViewById(R.id.txvBusTimes)).setText(trip.getTravel_time1() + " - " + trip.getTravel_time2() + "  (" + trip.getTravel_duration() + ")");
                ((TextView) row.findViewById(R.id.txvBusFare)).setText(getString(R.string.rupee_symbol) + " " + Collections.min(trip.getSellFareList())
                        + "  " + getString(R.string.seats_left, trip.getSeatsAvailableList().get(0)));
                row.setOnClickListener(r -> seats(trip));
                row.findViewById(R.id.txvBusName).setOnClickListener(r -> seats(trip));
                return row;
            }
        };
        ListView list = (ListView) v.findViewById(R.id.lvBuses);
        list.setAdapter(adapter);
        v.findViewById(R.id.btnFilterBuses).setOnClickListener(b -> {
            Intent intent = new Intent(getActivity(), FilterBusList.class);
            // The filter screen receives the going and return lists from the cache and goingflag
            // true.
            intent.putParcelableArrayListExtra("goinglist", BusSearchCache.getInstance().getGoingList());
            intent.putParcelableArrayListExtra("returnlist", BusSearchCache.getInstance().getReturnList());
            intent.putExtra("goingflag", true);
            intent.putExtra("initialfilterobject", filter);
            getMainActivity().startActivityForResult(intent, FILTER);
        });
        return v;
    }

    /**
     * Requests the seat layout for one bus using its search key and the journey date formatted as
     * yyyy-MM-dd; the reply arrives in updateView.
     */
    private void seats(TravelDataHolder trip) {
        BusRequest request = new BusRequest();
        request.setSkey(trip.getSkey());
        request.setDeparturedate(DateFormatter.format("yyyy-MM-dd", (Date) getArguments().getSerializable("journey_date")));
        // The progress shown here is hidden at the start of updateView on every outcome.
        getMainActivity().showProgress();
        new RedBusClient().send(getActivity(), this, "seats", request, JsonObject.class, REQUEST_SEATS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER && resultCode == Activity.RESULT_OK && data != null) {
            // "endList" holds the buses that pass the filter; if it is missing, the list stays
            // empty and the no-buses text appears.
            ArrayList<TravelDataHolder> filtered = data.getParcelableArrayListExtra("endList");
            filter = data.getParcelableExtra("filterobject");
            shown.clear();
            if (filtered != null)
                shown.addAll(filtered);
            adapter.notifyDataSetChanged();
            // The empty text is updated only here, after a filtering.
            emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        getMainActivity().hideProgress();
        UserSession session = new UserSession(getActivity());
        if (!isSuccess) {
            // On failure, the object is the error message string.
            session.showAlert(getActivity(), (String) object);
            return;
        }
        JsonObject wallet = ((JsonObject) object).getAsJsonObject("Wallet");
        // A ResponseCode of "0" means success; any other value shows the server's ResponseMessage.
        if (!"0".equals(wallet.get("ResponseCode").getAsString())) {
            session.showAlert(getActivity(), wallet.get("ResponseMessage").getAsString());
            return;
        }
        // The seat layout sits at DataCollection.data in the Wallet block.
        SeatLayoutDataModel layout = new Gson().fromJson(wallet.getAsJsonObject("DataCollection").get("data"), SeatLayoutDataModel.class);
        // the ticket and the payment show the date as "Mon 05 Jan 2026"
        layout.setDateOfJourney(DateFormatter.format("E dd MMM yyyy", (Date) getArguments().getSerializable("journey_date")));
        Bundle args = new Bundle();
        args.putParcelable("onward_data", layout);
        // The layout goes to BusSeatsFragment as "onward_data", which that fragment reads in
        // onCreateView.
        getMainActivity().addFragment(this, new BusSeatsFragment(), args, true);
    }
}
