/*
 * Maps the tapped row to its offer and starts OffersDetail with the offer's terms link, name and
 * image URL under the extra keys tnc, offername and imageurl.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tap on an offer of the list opens its details (its terms, name and image), as the offers carousel does. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final OffersList activity;

    ItemClickListener(OffersList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.offers directly, so the list's adapter must show that same
        // list in the same order.
        OfferModels offer = activity.offers.get(position);
        Intent intent = new Intent(activity, OffersDetail.class);
        intent.putExtra("tnc", offer.getTncUrl());
        intent.putExtra("offername", offer.getName());
        intent.putExtra("imageurl", offer.getImageUrl());
        activity.startActivity(intent);
    }
}
