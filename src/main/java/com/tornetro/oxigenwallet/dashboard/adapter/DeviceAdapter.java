/*
 * Lists active sessions. Each device_item row shows a SessionModel's model name with its OS, its
 * update time reformatted by DateUtil, and a current-device tag. The list comes from the public
 * constructor and is read on each bind. Errors while filling a row are printed and swallowed.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetActiveSessionResponse;

import java.util.ArrayList;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<GetActiveSessionResponse.SessionModel> itemsList;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    public DeviceAdapter(Context mContext, ArrayList<GetActiveSessionResponse.SessionModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView status, device_name, login_date;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.oxigen_logo);
            device_name = view.findViewById(R.id.device_name);
            login_date = view.findViewById(R.id.login_date);
            status = view.findViewById(R.id.status);
        }
    }


    @Override
    public DeviceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_item, parent, false);

        return new DeviceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceAdapter.MyViewHolder holder, int position) {
        GetActiveSessionResponse.SessionModel singleItem = itemsList.get(position);
        // A failure here stops the row part way through, so fields after the failing call keep
        // whatever a recycled holder showed before.
        try {
            // For example, model X1 with OS Android gives "X1 (Android)". String concatenation
            // prints a null part as the text null.
            holder.device_name.setText(singleItem.getModel_name() + " (" + singleItem.getDevice_os() + ")");
            // The first pattern ends with the literal text +05:30, which the stored time must
            // match. The second gives day, short month name, year and a 12-hour time with an AM/PM
            // marker, followed by a trailing space.
            holder.login_date.setText(DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS+05:30", "dd MMM yyyy, hh:mm a ", singleItem.getUpdated_on()));
            // Only the value 1 marks the current session. The else branch clears the text, so a
            // reused row does not keep the tag.
            if (singleItem.getIs_current() == 1) {
                holder.status.setText(R.string.current_device);
            } else {
                holder.status.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }

}
