/*
 * Passes the tap to GccActivity's onBackPressed, so the arrow and the device back key take the
 * same path.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The back arrow of GccActivity. */
public class BackClickListener implements View.OnClickListener {
    private final GccActivity activity;

    public BackClickListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
