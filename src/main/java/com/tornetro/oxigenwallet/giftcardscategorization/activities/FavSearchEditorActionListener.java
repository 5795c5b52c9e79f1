/*
 * Editor action listener for the favourites' search field: on a search or Enter action with
 * non-blank text, it stores the trimmed text as the activity's keyword, hides the keyboard and
 * asks the activity to fetch the favourite cards again.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or Enter) in the favourites' search field searches the typed keyword. */
public class FavSearchEditorActionListener implements TextView.OnEditorActionListener {
    private final GccAllFavoriteCardActivity activity;

    public FavSearchEditorActionListener(GccAllFavoriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString().trim();
        // Blank or whitespace-only text is ignored, and IME_NULL is the action the hardware Enter
        // key sends. Returning false lets the field handle every other action itself.
        if (text.length() == 0 || actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL)
            return false;
        activity.keyword = text;
        activity.uiHelper.hideKeyboard(activity);
        activity.fetchFavouriteCards(25);
        return true;
    }
}
