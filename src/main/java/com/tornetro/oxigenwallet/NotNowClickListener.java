/*
 * Closes whatever dialog the dashboard holds in activeDialog; that field must be set before this
 * button can be tapped.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Not Now" of the update dialog. */
class NotNowClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    NotNowClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.activeDialog.dismiss();
    }
}
