/*
 * Sort icon handler that asks the favourites activity for its sort dialog, passing the activity
 * itself and null as the second argument.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The sort icon of the favourite cards opens the sort choices. */
public class FavSortClickListener implements View.OnClickListener {
    private final GccAllFavoriteCardActivity activity;

    public FavSortClickListener(GccAllFavoriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSortDialog(activity, null);
    }
}
