/*
 * Reuses HotelFragment's search form and changes only where the results go.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import com.tornetro.oxigenwallet.R;

/**
 * The hotel search on its own screen, filled with the last search: opened from the hotel list
 * ("search" argument) it goes back to that list, which reloads with the new search; otherwise it
 * shows the hotels found over itself.
 */
public class HotelSearchFragment extends HotelFragment {

    @Override
    public String getTitle() {
        return getString(R.string.search_hotels);
    }

    @Override
    protected void showResults() {
        // Only whether the "search" key is present counts, not its value; popping the parent
        // manager's back stack returns to the screen beneath.
        if (getArguments() != null && getArguments().containsKey("search"))
            getParentFragmentManager().popBackStack();
        else
            super.showResults();
    }
}
