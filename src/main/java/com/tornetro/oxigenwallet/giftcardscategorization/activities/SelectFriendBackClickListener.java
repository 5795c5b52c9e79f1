/*
 * Closes the friend picker when its back arrow is tapped.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The back arrow of the friend picker. */
public class SelectFriendBackClickListener implements View.OnClickListener {
    private final GccSelectFriendForGiftCard activity;

    public SelectFriendBackClickListener(GccSelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish returns to the screen below in the back stack; no result is set here.
        activity.finish();
    }
}
