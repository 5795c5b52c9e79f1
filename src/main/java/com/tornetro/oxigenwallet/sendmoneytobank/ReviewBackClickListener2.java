/*
 * Closes SendMoneyToMMIDReview when back is tapped, so the screen below it in the task shows again
 * and nothing is sent.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** Back on the MMID review: returns to the MMID form. */
class ReviewBackClickListener2 implements View.OnClickListener {
    private final SendMoneyToMMIDReview activity;

    ReviewBackClickListener2(SendMoneyToMMIDReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
