/*
 * Closes RechargePlans when its back arrow is tapped.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The header back arrow closes the plan picker. */
class BackClickListener implements View.OnClickListener {
    private final RechargePlans activity;

    BackClickListener(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish is called directly, so the screen's onBackPressed is not involved.
        activity.finish();
    }
}
