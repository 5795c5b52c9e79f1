/*
 * Closes the friend picker when its close button is tapped, the same as its back arrow.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The close button of the friend picker. */
public class SelectFriendCancelClickListener implements View.OnClickListener {
    private final GccSelectFriendForGiftCard activity;

    public SelectFriendCancelClickListener(GccSelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No contact is chosen, so the review-and-pay screen is not opened.
        activity.finish();
    }
}
