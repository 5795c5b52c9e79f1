/*
 * Delegates to the given activity's onBackPressed, so whatever back behaviour that screen
 * overrides applies, rather than simply finishing it.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.app.Activity;
import android.view.View;

/** The back arrow (and the Done button) of the gift-card screens: the screen's own back step. */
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
