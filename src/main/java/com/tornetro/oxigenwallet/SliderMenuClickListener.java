/*
 * Reads the dashboard's drawerLayout field on every click, so that field must be set before the
 * first tap; checking the start edge's state each time lets one button serve both ways.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The menu button: opens the slider drawer, or closes it when it is open. */
class SliderMenuClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    SliderMenuClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        if (dashboard.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            dashboard.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            dashboard.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
