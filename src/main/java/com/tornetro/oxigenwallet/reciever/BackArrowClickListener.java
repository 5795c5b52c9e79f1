/*
 * Sends a header back-arrow tap to the owning activity's normal back handling, so any link screen
 * can share it.
 */
package com.tornetro.oxigenwallet.reciever;

import android.app.Activity;
import android.view.View;

/** The header's back arrow of a link screen. */
class BackArrowClickListener implements View.OnClickListener {
    private final Activity activity;

    BackArrowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
