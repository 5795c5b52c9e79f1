package com.tornetro.oxigenwallet;

import android.view.View;

/** The close button of the legacy notification list. */
class NotificationCancelListener implements View.OnClickListener {
    private final Notification activity;

    NotificationCancelListener(Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
