/*
 * Closes the details screen through finish() and returns to whichever screen opened it; a tap does
 * nothing else.
 */
package com.tornetro.oxigenwallet.offers;

import android.view.View;

/** The back arrow of the offer details. */
class BackClickListener implements View.OnClickListener {
    private final OffersDetail activity;

    BackClickListener(OffersDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
