/*
 * Leaves the ask screen for the dashboard, but ignores taps while the progress bar shows that a
 * request is running.
 */
package com.tornetro.oxigenwallet.airtime;

import android.content.Intent;
import android.view.View;
import com.tornetro.oxigenwallet.Dashboard;

/** Cancel: back to the dashboard without asking. */
class CancelClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    CancelClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        // CLEAR_TOP drops the screens above an existing dashboard, and finish then removes this
        // one.
        activity.startActivity(new Intent(activity, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
