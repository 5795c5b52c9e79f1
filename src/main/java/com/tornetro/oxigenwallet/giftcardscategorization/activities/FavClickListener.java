/*
 * Favourites icon handler for GccActivity: each tap starts a new GccAllFavoriteCardActivity
 * through an explicit intent with no extras, so nothing from the current page is passed along.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.view.View;

/** The favourites icon of GccActivity opens the favourite cards. */
public class FavClickListener implements View.OnClickListener {
    private final GccActivity activity;

    public FavClickListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GccAllFavoriteCardActivity.class));
    }
}
