/*
 * Skips by running the review's own back handling, so whatever onBackPressed does there applies
 * here too.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** Skip: back to the dashboard. */
class SkipButtonListener implements View.OnClickListener {
    private final AskAirtimeReview activity;

    SkipButtonListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
