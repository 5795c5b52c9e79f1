/*
 * Search icon handler that hides the search and favourite buttons, shows the autocomplete field
 * and gives it focus before asking uiHelper for the keyboard, so typed keys land in the field.
 * FavTagItemClickListener undoes these visibility changes after a pick.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The search icon of the favourite cards: swaps the title buttons for the search field. */
public class FavSearchClickListener implements View.OnClickListener {
    private final GccAllFavoriteCardActivity activity;

    public FavSearchClickListener(GccAllFavoriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchButton.setVisibility(View.GONE);
        activity.favButton.setVisibility(View.GONE);
        activity.autoCompleteText.setVisibility(View.VISIBLE);
        activity.autoCompleteText.requestFocus();
        activity.uiHelper.showKeyboard(activity);
    }
}
