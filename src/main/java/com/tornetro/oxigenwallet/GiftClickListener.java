/*
 * Builds a bare intent carrying the gift-cards link and hands it to Dashboard.handleIntent, so the
 * button and an incoming link take the same route.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The "gift" button: takes the same path as an oxigen://giftcards link (card listing, then the gift card screen). */
class GiftClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    GiftClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("oxigen://giftcards"));
        dashboard.handleIntent(intent);
    }
}
