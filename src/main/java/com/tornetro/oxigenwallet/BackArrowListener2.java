/*
 * Sends the arrow to TransactionHistoryReview.onBackPressed, so it behaves exactly like the device
 * back key on that screen.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The transaction review screen's back arrow. */
class BackArrowListener2 implements View.OnClickListener {
    private final TransactionHistoryReview activity;

    BackArrowListener2(TransactionHistoryReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
