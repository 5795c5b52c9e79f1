/*
 * Fills a RecyclerView with giftcard_single_item tiles, one per SubAttributes entry. Each tile
 * shows the entry's image through Picasso with a gift card placeholder. A tap on a tile passes the
 * entry's screen id, category id, category sub id and label to getIntentScreen on the parent
 * DashboardRecyclerViewDataAdapter.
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

public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DashboardLayoutModel.SubAttributes> itemsList;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    /**
     * Package-private, so only code in this package creates it. The parent adapter must be
     * non-null because every tap calls it.
     */
    GiftCardAdapter(Context mContext, ArrayList<DashboardLayoutModel.SubAttributes> itemsList,
                    DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        this.dashboardRecyclerViewDataAdapter = dashboardRecyclerViewDataAdapter;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;

        MyViewHolder(View view) {
            super(view);
            itemImage = view.findViewById(R.id.img_gift);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.giftcard_single_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DashboardLayoutModel.SubAttributes singleItem = itemsList.get(position);

        // An empty or null URL loads the placeholder directly. The image view is therefore set on
        // every bind, and a recycled tile never keeps an earlier entry's picture.
        if (!TextUtils.isEmpty(singleItem.getImage_url())) {
            Picasso.with(mContext)
                    .load(singleItem.getImage_url())
                    .placeholder(R.drawable.gift_card_placholder)
                    .into(holder.itemImage);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.gift_card_placholder)
                    .into(holder.itemImage);
        }

        // A new listener per bind captures the final singleItem, so a tap always uses the entry
        // most recently bound to this tile.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboardRecyclerViewDataAdapter.getIntentScreen(singleItem.getScreen_id(),
                        singleItem.getCategory_id(), singleItem.getCategory_sub_id(), singleItem.getLabel());
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reports no tiles, so binding never reads it.
        return itemsList != null ? itemsList.size() : 0;
    }
}
