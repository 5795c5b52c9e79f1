/*
 * Returns the tapped city as the CitySearchActivity's result and closes the screen.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A tapped city goes back to the screen that asked for it: "city" holds the CityModel (buses) or
 * the CityResponseModel (hotels), "is_from" tells whether it was asked as the source.
 */
class CityTouchCallback implements RecyclerItemTouchListener.ClickListener {
    private final CitySearchActivity activity;

    CityTouchCallback(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // Negative positions are dropped before any adapter lookup, so getItem never receives one.
        if (position < 0)
            return;
        Intent data = new Intent();
        // Same precedence as the search listener, cityAdapter first; with no adapter set nothing
        // is returned and the screen stays open.
        if (activity.cityAdapter != null)
            data.putExtra("city", activity.cityAdapter.getItem(position));
        else if (activity.cityModelAdapter != null)
            data.putExtra("city", activity.cityModelAdapter.getItem(position));
        else
            return;
        data.putExtra("is_from", activity.isFromFlag);
        // RESULT_OK together with this intent lets the caller's onActivityResult read "city" and
        // "is_from".
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
