/*
 * Wraps the list it is constructed with, sharing the caller's list, and binds each row's banner
 * and name on request. Rows are recycled through convertView, so every bind sets both the image
 * and the text again.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

/** The rows of the offers list: each offer's banner and name. */
class OffersAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<OfferModels> offers;

    OffersAdapter(Context context, ArrayList<OfferModels> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public OfferModels getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not stay the same across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old image until a new one is set, which is why the empty-URL
        // branch sets the placeholder explicitly.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offers_list_item, parent, false);
        OfferModels offer = offers.get(position);
        ImageView banner = row.findViewById(R.id.offerImage);
        if (TextUtils.isEmpty(offer.getImageUrl())) {
            banner.setImageResource(R.drawable.addsplaceholder);
        } else {
            Picasso.with(context).load(offer.getImageUrl()).placeholder(R.drawable.addsplaceholder)
                    .error(R.drawable.addsplaceholder).into(banner);
        }
        ((TextView) row.findViewById(R.id.offerName)).setText(offer.getName());
        return row;
    }
}
