/*
 * Back arrow handler that calls the favourites activity's onBackPressed, so the arrow acts exactly
 * like the system back key on that screen.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The back arrow of the favourite cards. */
public class FavBackClickListener implements View.OnClickListener {
    private final GccAllFavoriteCardActivity activity;

    public FavBackClickListener(GccAllFavoriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
