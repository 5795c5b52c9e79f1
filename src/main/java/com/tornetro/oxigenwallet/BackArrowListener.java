/*
 * Sends arrow clicks to SignUp.onBackPressed, so any back handling that SignUp overrides applies
 * to the arrow too.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The sign-up screen's back arrow. */
class BackArrowListener implements View.OnClickListener {
    private final SignUp activity;

    BackArrowListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
