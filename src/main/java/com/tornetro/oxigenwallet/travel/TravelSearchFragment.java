/*
 * Swaps a HotelFragment or a RedbusSearchFragment into its own child container when the radio tab
 * changes, and forwards activity results to whichever tab is shown.
 */
package com.tornetro.oxigenwallet.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.redbus.fragment.RedbusSearchFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelFragment;

/**
 * The travel start screen: the bus search and the hotel search as two tabs. The "from" argument
 * picks the tab shown first (0 buses, 1 hotels).
 */
public class TravelSearchFragment extends TravelFragment {
    private RadioGroup tabs;

    @Override
    public String getHeaderTitle() {
        return getString(R.string.travel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_travel_search, container, false);
        tabs = (RadioGroup) v.findViewById(R.id.rgTravelTabs);
        // Only a "from" of 1 opens the hotels; no arguments, a missing key or any other value
        // opens the buses.
        boolean hotels = getArguments() != null && getArguments().getInt("from", 0) == 1;
        tabs.check(hotels ? R.id.rbHotel : R.id.rbBus);
        // Set after check(), so the initial check does not add a tab; onViewCreated adds it
        // instead.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.rbHotel));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the tab shown before, so only a
        // first creation adds one.
        if (savedInstanceState == null)
            showTab(tabs.getCheckedRadioButtonId() == R.id.rbHotel);
    }

    private void showTab(boolean hotels) {
        // A new fragment is made each time, so switching tabs drops the state of the old search.
        Fragment tab = hotels ? new HotelFragment() : new RedbusSearchFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.travel_search_container, tab).commit();
        // Before the fragment resumes, TravelFragment.onResume refreshes the header anyway, so an
        // early refresh here is skipped.
        if (getActivity() != null && isResumed())
            getMainActivity().refreshHeader();
    }

    /** The search shown: the bus or the hotel one. */
    public TravelFragment getSelectedFragment() {
        // Returns null until the first transaction has run; both tab types must extend
        // TravelFragment, or this cast throws.
        return (TravelFragment) getChildFragmentManager().findFragmentById(R.id.travel_search_container);
    }

    /** Results of the screens the tab opened (through the host) go to the tab. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so the result goes only to the tab shown.
        TravelFragment tab = getSelectedFragment();
        if (tab != null)
            tab.onActivityResult(requestCode, resultCode, data);
    }
}
