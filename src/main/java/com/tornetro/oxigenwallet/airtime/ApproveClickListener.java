/*
 * OK on the airtime review goes through the activity's own back handling and starts no screen
 * itself.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** OK: back to the dashboard. */
class ApproveClickListener implements View.OnClickListener {
    private final AskAirtimeReview activity;

    ApproveClickListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
