/*
 * Filters the city picker as the user types: it asks the repository that matches the adapter in
 * use for the names that contain the text, then hands both the results and the query to that
 * adapter.
 */
package com.tornetro.oxigenwallet;

import androidx.appcompat.widget.SearchView;

/** Narrows the city list to the names that hold the typed text. */
class CityQueryListener implements SearchView.OnQueryTextListener {
    private final CitySearchActivity activity;

    CityQueryListener(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is treated the same as typing, so the keyboard's search key filters the same
        // way.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // cityAdapter takes precedence; if neither adapter is set the text is ignored, but it is
        // still reported as handled.
        if (activity.cityAdapter != null)
            activity.cityAdapter.setData(activity.cityResponseRepo.findByQuery(newText), newText);
        else if (activity.cityModelAdapter != null)
            activity.cityModelAdapter.setData(activity.cityModelRepo.findByQuery(newText), newText);
        return true;
    }
}
