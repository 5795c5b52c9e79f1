/*
 * Treats the back arrow exactly like the system back key by calling the screen's onBackPressed, so
 * any override there applies too.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The notification screen's back arrow. */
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
