/*
 * Leaves the gift screen for the dashboard when cancel is tapped.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.content.Intent;
import android.view.View;
import com.tornetro.oxigenwallet.Dashboard;

/** Cancel: back to the dashboard without sending. */
class CancelClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    CancelClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible progress bar means a request is running, so the tap is ignored.
        if (activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        // Clearing the top brings back a dashboard already in the stack instead of stacking
        // another on top.
        activity.startActivity(new Intent(activity, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
