/*
 * Sends a tap on the back arrow to the ChangePassword activity's own onBackPressed, so the arrow
 * acts exactly like the system back key.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The change-password screen's back arrow. */
class ChangePasswordBackListener implements View.OnClickListener {
    private final ChangePassword activity;

    ChangePasswordBackListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
