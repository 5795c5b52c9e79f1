/*
 * Feeds a ViewPager of offer banners from a list of SubAttributes entries. Each page inflates
 * offer_dashboard, loads the entry's image with Picasso and forwards taps to the shared
 * DashboardRecyclerViewDataAdapter's getIntentScreen. Pages are attached to the container when
 * created and removed when destroyed. The inflated view itself is the page key that
 * isViewFromObject compares.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfferImageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<DashboardLayoutModel.SubAttributes> gallery;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    public OfferImageAdapter(Context context, ArrayList<DashboardLayoutModel.SubAttributes> gallery,DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.context = context;
        this.gallery = gallery;
        this.dashboardRecyclerViewDataAdapter=dashboardRecyclerViewDataAdapter;
    }

    @Override
    public int getCount() {
        // A null gallery yields zero pages instead of throwing.
        return gallery == null ? 0 : gallery.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.offer_dashboard, container, false);

        final ImageView image = (ImageView) itemView.findViewById(R.id.offeritem);
        // A null or empty URL loads the placeholder drawable alone; with a URL, the placeholder
        // shows only while Picasso fetches the remote image.
        if (!TextUtils.isEmpty(gallery.get(position).getImage_url())) {

            Picasso.with(context).load(gallery.get(position).getImage_url()).placeholder(R.drawable.offer_placeholder).into(image);
        } else {
            Picasso.with(context).load(R.drawable.offer_placeholder).into(image);
        }
        // PagerAdapter leaves attaching the page to instantiateItem; destroyItem removes the same
        // view.
        container.addView(itemView);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is created, so the tap reads the gallery
                // entry at that index. The numeric id becomes a String by concatenation (for
                // example 42 becomes "42"), and the label is always "Offers".
                dashboardRecyclerViewDataAdapter.getIntentScreen(gallery.get(position).getScreen_id(), gallery.get(position).getCategory_id(), "" + gallery.get(position).getId(), "Offers");
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough to match a
        // page to its key.
        return view == object;
    }
}
