/*
 * Holds the list given to setOffers and builds one ImageView page per offer on demand.
 * instantiateItem returns the view itself, which is why isViewFromObject is a plain identity
 * check. Banners load through Picasso, with the placeholder shown while loading and on error.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

/** The dashboard's offer carousel: one banner image a page; a tap opens the offer's details. */
public class OfferPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 and nothing is shown until setOffers is called.
     */
    private ArrayList<OfferModels> offers = new ArrayList<OfferModels>();

    public OfferPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOffers(ArrayList<OfferModels> offers) {
        // Keeps the caller's list itself, so the caller should not change it later without calling
        // setOffers again. notifyDataSetChanged makes the pager ask for its pages again.
        this.offers = offers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final OfferModels offer = offers.get(position);
        ImageView banner = new ImageView(context);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner.setContentDescription(offer.getName());
        // A null or empty URL skips the network and shows the placeholder directly.
        if (TextUtils.isEmpty(offer.getImageUrl())) {
            banner.setImageResource(R.drawable.addsplaceholder);
        } else {
            Picasso.with(context).load(offer.getImageUrl()).placeholder(R.drawable.addsplaceholder)
                    .error(R.drawable.addsplaceholder).into(banner);
        }
        // The click handler captures this page's offer, so each banner opens its own details with
        // the same extras as the list's ItemClickListener.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OffersDetail.class);
                intent.putExtra("tnc", offer.getTncUrl());
                intent.putExtra("offername", offer.getName());
                intent.putExtra("imageurl", offer.getImageUrl());
                context.startActivity(intent);
            }
        });
        container.addView(banner);
        return banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
