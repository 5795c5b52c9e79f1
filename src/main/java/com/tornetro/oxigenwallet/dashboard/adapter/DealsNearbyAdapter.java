/*
 * Supplies a RecyclerView with one deals_nearby_item row per SubAttributes entry in the list
 * handed to the package-private constructor. Rows are inflated, but binding only looks up the
 * entry, so each row shows its layout exactly as inflated.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;

import java.util.ArrayList;

public class DealsNearbyAdapter extends RecyclerView.Adapter<DealsNearbyAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DashboardLayoutModel.SubAttributes> itemsList;

    /**
     * Keeps a reference to the list as given, so later changes to it appear only after the adapter
     * is notified.
     */
    DealsNearbyAdapter(Context mContext, ArrayList<DashboardLayoutModel.SubAttributes> itemsList
    ) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        MyViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deals_nearby_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DashboardLayoutModel.SubAttributes singleItem = itemsList.get(position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called against it.
        return itemsList != null ? itemsList.size(): 0;
    }
}
