/*
 * Fills a RecyclerView with deals_nearby_item rows. Each row is an image from a SubAttributes
 * entry, loaded by Picasso. Tapping an image passes that entry's screen id, category id, numeric
 * id as text, and label to getIntentScreen on the parent DashboardRecyclerViewDataAdapter.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DealsbyOxigenAdapter extends RecyclerView.Adapter<DealsbyOxigenAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DashboardLayoutModel.SubAttributes> itemsList;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    /**
     * The parent adapter must be non-null, since every image tap calls into it.
     */
    DealsbyOxigenAdapter(Context mContext, ArrayList<DashboardLayoutModel.SubAttributes> itemsList,
                         DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        this.dashboardRecyclerViewDataAdapter = dashboardRecyclerViewDataAdapter;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_gift);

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
        final DashboardLayoutModel.SubAttributes singleItem = itemsList.get(position);
        // Both branches load something into the view, so a recycled row never keeps the previous
        // entry's picture. With a URL, the placeholder shows until the download completes.
        if (!TextUtils.isEmpty(singleItem.getImage_url())) {
            Picasso.with(mContext)
                    .load(singleItem.getImage_url())
                    .placeholder(R.drawable.deal_placeholder)
                    .into(holder.imageView);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.deal_placeholder)
                    .into(holder.imageView);
        }
        // The listener is replaced on every bind, and singleItem is final, so a tap uses the entry
        // most recently bound to this holder.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the gift card and main grid adapters, the third argument is the entry's
                // id turned into a string, not its category sub id.
                dashboardRecyclerViewDataAdapter.getIntentScreen(singleItem.getScreen_id(),
                        singleItem.getCategory_id(), String.valueOf(singleItem.getId()), singleItem.getLabel());
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size(): 0;
    }


}
