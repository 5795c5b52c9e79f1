/*
 * One back handler shared by three password screens. Each constructor accepts only one of those
 * types, and a click calls onBackPressed on whichever activity was given.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.view.View;

/** The action bar's back arrow of the legacy password screens. */
class BackClickListener implements View.OnClickListener {
    /**
     * Held as a plain Activity, because onBackPressed is all the click needs.
     */
    private final Activity activity;

    BackClickListener(EnterPassword activity) {
        this.activity = activity;
    }

    BackClickListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    BackClickListener(EnterNewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
