/*
 * Updates the dashboard's notification badge when a broadcast with the NotificationService action
 * arrives. The intent's extras are not read; the count comes from a new NotificationInfo's list.
 * An empty list hides the badge, otherwise it shows the size, so 3 entries show "3".
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.models.NotificationInfo;
import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;

import java.util.ArrayList;

/** NotificationService has polled the pending money requests: the bell's badge shows their count. */
class NotificationReceiver extends BroadcastReceiver {
    private final Dashboard dashboard;

    NotificationReceiver(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.tornetro.oxigenwallet.NotificationService".equals(intent.getAction())) {
            return;
        }
        ArrayList<NotificationOW_FC_Details> list = new NotificationInfo().getNotificationList();
        // A null list, or a badge view not yet set, changes nothing, including the bell's click
        // handler.
        if (list == null || dashboard.notificationCount == null) {
            return;
        }
        if (list.size() == 0) {
            dashboard.notificationCount.setVisibility(View.INVISIBLE);
        } else {
            dashboard.notificationCount.setVisibility(View.VISIBLE);
            dashboard.notificationCount.setText(String.valueOf(list.size()));
        }
        // The bell's click handler is set again on every update that gets this far.
        dashboard.notificationLayout.setOnClickListener(new NotificationClickListener(dashboard));
    }
}
