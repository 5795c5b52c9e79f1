/*
 * Leaves SendMoneyToBankReview for the Dashboard without sending anything.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.content.Intent;

import com.tornetro.oxigenwallet.Dashboard;

/** Cancel on the review: drops the transfer and goes home. */
class ReviewCancelClickListener implements View.OnClickListener {
    private final SendMoneyToBankReview activity;

    ReviewCancelClickListener(SendMoneyToBankReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(activity, Dashboard.class);
        // CLEAR_TOP together with SINGLE_TOP finishes the screens above a Dashboard already in the
        // task and hands that Dashboard this intent instead of creating a second one.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
        // The review is finished as well, which covers the case where no Dashboard was in the task
        // to clear it.
        activity.finish();
    }
}
