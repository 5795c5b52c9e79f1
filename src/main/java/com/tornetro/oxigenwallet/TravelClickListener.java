package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The "travel" button: bus and hotel bookings. */
class TravelClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    TravelClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.travel.TravelActivity");
        dashboard.startActivity(intent);
    }
}
