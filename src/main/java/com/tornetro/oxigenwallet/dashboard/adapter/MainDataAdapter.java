/*
 * Drives the dashboard's main grid. Each main_item card shows a SubAttributes entry's label and
 * icon, and colors the icon background, label text and label background from the entry's color
 * strings. It also shows the first promo banner when there is one. Missing colors fall back to
 * resource colors, while unparseable ones are caught and printed, leaving the view as it was.
 * Tapping a card passes the entry's screen id, category id, category sub id and label to
 * getIntentScreen on the parent DashboardRecyclerViewDataAdapter.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainDataAdapter extends RecyclerView.Adapter<MainDataAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DashboardLayoutModel.SubAttributes> itemsList;
    private String categoryId, subCategoryId;
    private Intent intent;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    /**
     * Public, unlike the gift card and deals adapters. The list is kept as given, and the parent
     * adapter must be non-null for clicks.
     */
    public MainDataAdapter(Context mContext, ArrayList<DashboardLayoutModel.SubAttributes> itemsList, DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        this.dashboardRecyclerViewDataAdapter = dashboardRecyclerViewDataAdapter;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rltIconBackground;
        CardView cardView, promocard;
        ImageView itemImage;
        TextView tvTitle, promoBanner;

        public MyViewHolder(View view) {
            super(view);
            promocard = view.findViewById(R.id.promocard);
            cardView = view.findViewById(R.id.cardBackground);
            rltIconBackground = view.findViewById(R.id.icon_background);
            tvTitle = view.findViewById(R.id.tvTitle);
            itemImage = view.findViewById(R.id.itemImage);
            promoBanner = view.findViewById(R.id.promo_banner);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DashboardLayoutModel.SubAttributes singleItem = itemsList.get(position);

        // Concatenation shows a null label as the text null.
        holder.tvTitle.setText("" + singleItem.getLabel());

        // With no URL nothing is loaded, so a recycled card keeps the icon it last showed.
        if (!TextUtils.isEmpty(singleItem.getImage_url())) {
            Picasso.with(mContext)
                    .load(singleItem.getImage_url())
                    .into(holder.itemImage);
        }

        // Each color gets its own try, so one bad value, such as a string Color.parseColor
        // rejects, skips only that one setting.
        try {
            if (!TextUtils.isEmpty(singleItem.getIcon_bg_color())) {
                holder.rltIconBackground.setBackgroundColor(Color.parseColor(singleItem.getIcon_bg_color()));
            } else {
                holder.rltIconBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace(); // if we have improper input of color then we will face exception
        }

        try {
            if (!TextUtils.isEmpty(singleItem.getLabel_text_color())) {
                holder.tvTitle.setTextColor(Color.parseColor(singleItem.getLabel_text_color()));
            } else {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace(); // if we have improper input of color then we will face exception
        }

        try {
            if (!TextUtils.isEmpty(singleItem.getText_bg_color())) {
                holder.tvTitle.setBackgroundColor(Color.parseColor(singleItem.getText_bg_color()));
            } else {
                holder.tvTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace(); // if we have improper input of color then we will face exception
        }


        try {

            // A null promo list throws here and lands in the outer catch, leaving both banner
            // views as the recycled card had them. An empty list hides them with INVISIBLE, which
            // keeps their space.
            if (singleItem.getPromo_banner().size() > 0) {
                holder.promoBanner.setVisibility(View.VISIBLE);
                holder.promocard.setVisibility(View.VISIBLE);
                // Only the first banner is shown, and later entries are ignored.
                holder.promoBanner.setText("" + singleItem.getPromo_banner().get(0).getDisplay_text());
                try {
                    // Bad background colors are swallowed here without being printed.
                    if (!TextUtils.isEmpty(singleItem.getPromo_banner().get(0).getBg_color())) {
                        holder.promoBanner.setBackgroundColor(Color.parseColor(singleItem.getPromo_banner().get(0).getBg_color()));
                    } else {
                        holder.promoBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.failure));
                    }
                } catch (Exception e) {
                }

                // This parse is outside the inner try, so a bad text color is caught by the outer
                // one after the banner has already been made visible.
                if (!TextUtils.isEmpty(singleItem.getPromo_banner().get(0).getDisplay_text_color())) {
                     holder.promoBanner.setTextColor(Color.parseColor(singleItem.getPromo_banner().get(0).getDisplay_text_color()));
                    } else {
                    holder.promoBanner.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                      }

            } else {
                holder.promoBanner.setVisibility(View.INVISIBLE);
                holder.promocard.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace(); // if we have improper input of color then we will face exception
        }


        // The whole card is the tap target. The captured final singleItem is the entry bound to
        // this holder when the listener was set.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboardRecyclerViewDataAdapter.getIntentScreen(singleItem.getScreen_id(),
                        singleItem.getCategory_id(), singleItem.getCategory_sub_id(), singleItem.getLabel());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return itemsList != null ? itemsList.size() : 0;
    }
}
