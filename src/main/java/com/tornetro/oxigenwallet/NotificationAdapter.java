/*
 * Adapts a list of notification details to ListView rows, each showing the item's message text.
 * The list is kept by reference, so changes to it appear once the adapter is told its data
 * changed.
 */
package com.tornetro.oxigenwallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;

import java.util.ArrayList;

/** The rows of the notification list: each notification's text. */
class NotificationAdapter extends BaseAdapter {
    private final Notification activity;
    private final ArrayList<NotificationOW_FC_Details> notifications;

    NotificationAdapter(Notification activity, ArrayList<NotificationOW_FC_Details> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and a new one is inflated only when none is offered;
        // attachToRoot false keeps the parent's layout params without adding the view.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.notification_row, parent, false);
        NotificationOW_FC_Details item = notifications.get(position);
        ((TextView) row.findViewById(R.id.notificationRowText)).setText(item.getMessage());
        return row;
    }
}
