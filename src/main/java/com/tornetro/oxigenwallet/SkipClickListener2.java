/*
 * Sends the tutorial's skip straight to TutorialActivity.goToLogin; the listener keeps no state of
 * its own.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Skip of the tutorial. */
class SkipClickListener2 implements View.OnClickListener {
    private final TutorialActivity activity;

    SkipClickListener2(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToLogin();
    }
}
