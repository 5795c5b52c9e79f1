/*
 * Opens the card's redemption address with a view intent. The address is read from
 * GccSavedGiftCardDetails' cardDetail at click time, so it uses whatever details the screen holds
 * then.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Activate on a saved gift card: its redemption page opens in the browser. */
public class ActivateClickListener implements View.OnClickListener {
    private final GccSavedGiftCardDetails activity;

    public ActivateClickListener(GccSavedGiftCardDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.cardDetail.getService_response().getGift_card().getRedemption_url())));
    }
}
