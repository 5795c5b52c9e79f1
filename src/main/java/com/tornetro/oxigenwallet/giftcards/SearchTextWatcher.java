/*
 * Filters the picker's adapter after each edit using the trimmed text, so " ab " and "ab" filter
 * alike; the two earlier callbacks are left empty.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.text.Editable;
import android.text.TextWatcher;

/** The friend picker's search field narrows the contacts listed to those whose name or number holds the text. */
class SearchTextWatcher implements TextWatcher {
    private final SelectFriendForGiftCard activity;

    SearchTextWatcher(SelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until ContactReceiver builds the adapter there is nothing to filter, and typing has no
        // effect.
        if (activity.friendAdapter != null)
            activity.friendAdapter.filter(s.toString().trim());
    }
}
