package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;
import com.tornetro.oxigenwallet.reciever.AskMoneyReciever;

import java.util.ArrayList;

/**
 * Rows of the legacy notification list: who asks, the amount and the note. A tap opens the request
 * to pay or decline it; its position goes along as rowIndex, so the list drops it when handled.
 */
public class NotificationAdapter extends BaseAdapter {
    private final Notification activity;
    private final ArrayList<NotificationOW_FC_Details> notifications;

    public NotificationAdapter(Notification activity, ArrayList<NotificationOW_FC_Details> notifications) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.notification_list_item, parent, false);
        final NotificationOW_FC_Details item = notifications.get(position);
        ((TextView) row.findViewById(R.id.notificationHeading)).setText(item.getMainHeading());
        ((TextView) row.findViewById(R.id.notificationSubHeading)).setText(item.getSubHeading());
        ((TextView) row.findViewById(R.id.notificationAmount)).setText(activity.getString(R.string.rupee_amount, item.getAmount()));
        ((TextView) row.findViewById(R.id.notificationMessage)).setText(item.getMessage());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AskMoneyReciever.class);
                intent.putExtra("amount", item.getAmount());
                intent.putExtra("code", item.getLink_code());
                intent.putExtra("isAskMoney", "1");
                intent.putExtra("transactionType", "2");
                intent.putExtra("mainHeading", item.getMainHeading());
                intent.putExtra("subHeading", item.getSubHeading());
                intent.putExtra("channel", item.getChannel());
                intent.putExtra("message", item.getMessage());
                intent.putExtra("photoUrl", item.getPhotoURL());
                intent.putExtra("rowIndex", String.valueOf(position));
                activity.startActivity(intent);
            }
        });
        return row;
    }
}
