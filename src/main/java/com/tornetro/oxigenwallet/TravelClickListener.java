/*
 * Starts TravelActivity from the dashboard with a plain intent that has no extras, leaving the
 * dashboard in the back stack.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.travel.TravelActivity;

/** The "travel" button: bus and hotel bookings. */
class TravelClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    TravelClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dashboard, TravelActivity.class);
        dashboard.startActivity(intent);
    }
}
