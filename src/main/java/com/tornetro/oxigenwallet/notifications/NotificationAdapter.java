/*
 * Shows each pending transaction as a row with sender, amount and accept or reject buttons. A tap
 * records an analytics event with the seconds since landingTime, then hands the item and its
 * current position to PullNotificationActivity.hitApiRequest, which later removes that row.
 * landingTime starts when the adapter is created and restarts whenever a request is handed on.
 * updateData swaps in a new list and redraws every row.
 */
package com.tornetro.oxigenwallet.notifications;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataModel;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private ArrayList<TransactionDataModel> itemsList;
    private Context mContext;
    /**
     * Start of the time measured by generateNetcoreEvent.
     */
    private long landingTime;

    public NotificationAdapter(Context mContext, ArrayList<TransactionDataModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        landingTime = System.currentTimeMillis();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The holder's adapter position is used here instead of the position parameter.
        if (!TextUtils.isEmpty(itemsList.get(holder.getAdapterPosition()).getSender()))
            holder.message.setText("+" + itemsList.get(holder.getAdapterPosition()).getSender());

        holder.amount.setText(mContext.getResources().getString(R.string.rupee_unicode) + " " + itemsList.get(holder.getAdapterPosition()).getAmount());
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time because earlier removals can shift rows;
                // NO_POSITION, given while a row is being laid out or removed, makes the tap do
                // nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // The event is logged before callApi resets landingTime, so it measures time up to
                // this tap.
                generateNetcoreEvent("Accept");
                callApi(itemsList.get(position), true, position);
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                generateNetcoreEvent("Reject");
                callApi(itemsList.get(position), false, position);
            }
        });
    }

    private void callApi(TransactionDataModel transactionDataModel, boolean bToAccept, int posToDelete) {
        // Requests go out only when the adapter sits in PullNotificationActivity; in any other
        // context a tap only logs the event.
        if (mContext instanceof PullNotificationActivity) {
            landingTime = System.currentTimeMillis();
            PullNotificationActivity pullNotificationActivity = (PullNotificationActivity) mContext;
            pullNotificationActivity.hitApiRequest(transactionDataModel, bToAccept, posToDelete);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, such as when no extras list was passed, counts as zero rows.
        return itemsList != null ? itemsList.size() : 0;
    }

    public void updateData(ArrayList<TransactionDataModel> itemsList) {
        this.itemsList = itemsList;
        notifyDataSetChanged();
    }


    public void generateNetcoreEvent(String user_action) {

        // Whole seconds, truncated: landing at 10000 ms and tapping at 25500 ms gives 15.
        Integer spentTime = (int) ((System.currentTimeMillis() - landingTime) / 1000);

        HashMap<String, Object> netcoreData = new HashMap<>();
        netcoreData.put("i^Time_Spent", spentTime);
        netcoreData.put("s^User_Action", user_action);

        AnalyticsManager.registerNetCoreEvent(mContext, 132, netcoreData);
    }
}
