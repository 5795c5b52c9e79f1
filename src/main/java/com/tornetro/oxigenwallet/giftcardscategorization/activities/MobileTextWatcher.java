/*
 * Text watcher on the friend picker's search field: after each edit it passes the trimmed text to
 * friendAdapter.filter. It does nothing until the activity has set friendAdapter, so typing before
 * then causes no error.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.text.Editable;
import android.text.TextWatcher;

/** The friend picker's field: the contact list keeps the contacts whose name or number holds the typed text. */
public class MobileTextWatcher implements TextWatcher {
    private final GccSelectFriendForGiftCard activity;

    public MobileTextWatcher(GccSelectFriendForGiftCard activity) {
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
        if (activity.friendAdapter != null)
            activity.friendAdapter.filter(s.toString().trim());
    }
}
