/*
 * Cancel does the same as system back: it calls the notification screen's onBackPressed and
 * nothing else.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Cancel of the notification screen. */
class NotificationCancelListener implements View.OnClickListener {
    private final Notification activity;

    NotificationCancelListener(Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
