/*
 * Finishes the given activity outright without going through its onBackPressed, so the screen's
 * back-press handling is skipped.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.app.Activity;
import android.view.View;

/** The close button of the gift-card screens. */
class CancelClickListener implements View.OnClickListener {
    private final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
