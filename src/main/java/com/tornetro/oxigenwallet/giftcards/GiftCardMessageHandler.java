/*
 * Handles both outcomes of the saved-cards request on the main thread: what 1 holds the reply
 * text, and any other what holds a message for xmlTagHelper to show. The progress bar is hidden
 * first in every case. Then the screen shows the message, the empty text, or one two-line row per
 * parsed card.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tornetro.oxigenwallet.models.CardDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved gift cards' reply: each card as a row (brand, amount, number, expiry), or the empty
 * text when the user has none; with no reply, the network message.
 */
class GiftCardMessageHandler extends Handler {
    private final SavedGiftCard activity;

    GiftCardMessageHandler(SavedGiftCard activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what != 1) {
            activity.xmlTagHelper.showMessage(activity, (String) msg.obj);
            return;
        }
        ArrayList<CardDetails> cards = activity.parseJsonCards((String) msg.obj);
        // A null from parseJsonCards is treated the same as an empty list.
        if (cards == null || cards.isEmpty()) {
            activity.emptyListText.setVisibility(View.VISIBLE);
            activity.cardListView.setVisibility(View.GONE);
            return;
        }
        List<String> rows = new ArrayList<>();
        for (CardDetails card : cards)
            rows.add(card.getBrandName() + "  Rs " + card.getAmount() + "\n" + card.getGiftCardNumber()
                    + "  Expiry " + card.getExpiryDate());
        activity.emptyListText.setVisibility(View.GONE);
        activity.cardListView.setVisibility(View.VISIBLE);
        activity.cardListView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}
