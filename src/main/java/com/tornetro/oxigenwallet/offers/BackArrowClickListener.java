/*
 * finish() closes the list and returns to the screen beneath it; the listener keeps only the
 * activity reference.
 */
package com.tornetro.oxigenwallet.offers;

import android.view.View;

/** The back arrow of the offers list. */
class BackArrowClickListener implements View.OnClickListener {
    private final OffersList activity;

    BackArrowClickListener(OffersList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
