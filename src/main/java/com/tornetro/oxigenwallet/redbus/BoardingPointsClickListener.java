/*
 * Returns the filter list's checked values to its caller under a key chosen by filterMode, and
 * then closes the list.
 */
package com.tornetro.oxigenwallet.redbus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * The filter list's "done": the checked values go back to the filter screen as BPLIST, DPLIST or
 * TRAVELLIST, as the list shows boarding points, dropping points or operators.
 */
class BoardingPointsClickListener implements View.OnClickListener {
    private final Filter_checkbox activity;

    BoardingPointsClickListener(Filter_checkbox activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter an empty list is still returned, so the chosen key is always present in
        // the result.
        ArrayList<String> chosen = activity.adapter == null ? new ArrayList<String>() : activity.adapter.getSelected();
        Intent data = new Intent();
        // Boarding points take precedence over dropping points when both are set, and with neither
        // the values are operators. This is the same order in which FilterListAdapter checks the
        // mode.
        if (activity.filterMode.getBoardingPointsSelected())
            data.putStringArrayListExtra("BPLIST", chosen);
        else if (activity.filterMode.getDeparturePointsSelected())
            data.putStringArrayListExtra("DPLIST", chosen);
        else
            data.putStringArrayListExtra("TRAVELLIST", chosen);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
