/*
 * A click handler that only calls Dashboard.openMyAccount, so any view it is attached to opens the
 * same account screen.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The profile picture opens the account hub. */
class ProfileClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    ProfileClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.openMyAccount();
    }
}
