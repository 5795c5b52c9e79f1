/*
 * Opens the saved gift card's redemption address with a view intent. The address is read from the
 * details reply that SavedGiftCardDetails holds at the moment of the click.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Activate on a saved gift card: its redemption page opens in the browser. */
class ActivateClickListener implements View.OnClickListener {
    private final SavedGiftCardDetails activity;

    ActivateClickListener(SavedGiftCardDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.response.getService_response().getGift_card().getRedemption_url())));
    }
}
