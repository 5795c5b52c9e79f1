/*
 * Opens the Notification screen from the dashboard with the string extra "Link" set to "flag";
 * that extra is the only data passed.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The bell: the list of pending money requests. */
class NotificationClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    NotificationClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dashboard, Notification.class);
        intent.putExtra("Link", "flag");
        dashboard.startActivity(intent);
    }
}
