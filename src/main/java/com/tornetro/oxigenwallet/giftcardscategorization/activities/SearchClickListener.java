/*
 * Turns the gift-card screen's title bar into search mode: it hides the search and favourite
 * buttons and shows the autocomplete field. TagItemClickListener undoes these steps.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The search icon of GccActivity: swaps the title buttons for the search field. */
public class SearchClickListener implements View.OnClickListener {
    private final GccActivity activity;

    public SearchClickListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchButton.setVisibility(View.GONE);
        activity.favButton.setVisibility(View.GONE);
        activity.autoCompleteText.setVisibility(View.VISIBLE);
        // Focus comes first so that the keyboard opened next types into the search field.
        activity.autoCompleteText.requestFocus();
        activity.uiHelper.showKeyboard(activity);
    }
}
