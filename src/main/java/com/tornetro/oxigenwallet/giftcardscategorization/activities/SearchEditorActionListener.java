/*
 * Runs a gift-card search when the keyboard's search action fires in a non-empty search field, or
 * Enter, which is reported as IME_NULL.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or Enter) in GccActivity's search field searches the typed keyword. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final GccActivity activity;

    public SearchEditorActionListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString().trim();
        // Returning false for blank text or any other action leaves the event to the field's
        // default handling. Whitespace-only text counts as blank after trim.
        if (text.length() == 0 || actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL)
            return false;
        // The trimmed text is stored as the keyword before the keyboard closes and fetchGiftCards
        // runs.
        activity.keyword = text;
        activity.uiHelper.hideKeyboard(activity);
        activity.fetchGiftCards(25);
        // True marks the action as consumed.
        return true;
    }
}
