/*
 * Starts the confirmation screen's favourite request and shows the progress bar first, so that bar
 * also serves as the guard against repeat taps.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** Adds the transaction to the favourites. */
class FavouriteClickListener implements View.OnClickListener {
    private final SendMoneyConfirmation activity;

    FavouriteClickListener(SendMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored once the favourite was added, or while a request is still running.
        if (activity.addToFavouriteClicked || activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.sendFavouriteRequest();
    }
}
