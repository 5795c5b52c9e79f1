/*
 * Starts the add-favourite request, using the visible progress bar as a busy flag.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** Adds the airtime to the favourites. */
class AddToFavouriteClickListener implements View.OnClickListener {
    private final AskAirtimeReview activity;

    AddToFavouriteClickListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap while the bar shows is ignored, so repeated taps cannot send the request twice.
        if (activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.requestAddFavourite();
    }
}
