package com.tornetro.oxigenwallet;

import android.view.View;

/** The back arrow of the legacy notification list: the same as Back. */
class NotificationBackListener implements View.OnClickListener {
    private final Notification activity;

    NotificationBackListener(Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
