/*
 * Makes the back arrow act like the system back button by calling the activity's onBackPressed.
 */
package com.tornetro.oxigenwallet.dortarix;

import android.view.View;

/** The secure browser screen's back arrow. */
class BackClickListener implements View.OnClickListener {
    private final DortaRixLoadMoneyActivity activity;

    BackClickListener(DortaRixLoadMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
