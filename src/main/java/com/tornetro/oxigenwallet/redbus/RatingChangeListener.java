/*
 * Copies each rating into starRating. fromUser is not checked, so a rating set from code, such as
 * the refresh button's 0, is kept as well.
 */
package com.tornetro.oxigenwallet.redbus;

import android.widget.RatingBar;

/** The operator rating that the trips must have. */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final FilterBusList activity;

    RatingChangeListener(FilterBusList activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.starRating = rating;
    }
}
