/*
 * Closes SendMoneyToBankReview when back is tapped, so the screen below it in the task shows again
 * and nothing is sent.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** Back on the review: returns to the account details. */
class ReviewBackClickListener implements View.OnClickListener {
    private final SendMoneyToBankReview activity;

    ReviewBackClickListener(SendMoneyToBankReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
