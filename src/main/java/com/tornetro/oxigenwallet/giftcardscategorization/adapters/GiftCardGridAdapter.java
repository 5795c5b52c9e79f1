/*
 * Shows the favourite gift cards in a grid, each with a fixed image and the card's name. Tapping
 * the image opens the buy screen for that card's product id. Until setGiftCards supplies a list
 * the grid has no items, and the progress bar passed in stays as it is.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccBuyGiftCard;

import java.util.ArrayList;

/** The grid of the favourite cards; a card opens it to buy. The progress bar goes once the cards are in. */
public class GiftCardGridAdapter extends BaseAdapter {
    private final Context context;
    private final ProgressBar progressBar;
    /**
     * Null until setGiftCards runs; getCount treats null as empty.
     */
    private ArrayList<GccFavUnfavResponseModel.GiftCards> giftCards;

    public GiftCardGridAdapter(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    public void setGiftCards(ArrayList<GccFavUnfavResponseModel.GiftCards> giftCards) {
        // Stores the caller's list by reference and hides the progress bar, even when the list is
        // null or empty.
        this.giftCards = giftCards;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return giftCards == null ? 0 : giftCards.size();
    }

    @Override
    public Object getItem(int position) {
        return giftCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.gift_card_row, parent, false);
        final GccFavUnfavResponseModel.GiftCards card = giftCards.get(position);
        ((ImageView) view.findViewById(R.id.cardImage)).setImageResource(R.drawable.card_small_image);
        ((TextView) view.findViewById(R.id.brandName)).setText(card.getName());
        // Only the image takes the tap, not the whole cell. Every card shows the same drawable and
        // only the name differs. The listener is set on each bind, so a recycled view opens its
        // current card.
        view.findViewById(R.id.cardImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GccBuyGiftCard.class).putExtra("Product_id", card.getProduct_id()));
            }
        });
        return view;
    }
}
