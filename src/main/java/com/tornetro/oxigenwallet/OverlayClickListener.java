/*
 * Records in the default shared preferences that the dashboard overlay was seen, then hides it;
 * commit writes synchronously, so the flag is stored before the view changes.
 */
package com.tornetro.oxigenwallet;

import android.preference.PreferenceManager;
import android.view.View;

/** A tap on the first-run overlay hides it for good. */
class OverlayClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    OverlayClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(dashboard).edit().putBoolean("dashbordOverlaysFlag", true).commit();
        dashboard.Overlays_Lauout.setVisibility(View.GONE);
    }
}
