/*
 * Typed as a plain Activity, so any offer screen can use it; the tap only calls finish() on the
 * screen it was given.
 */
package com.tornetro.oxigenwallet.offers;

import android.app.Activity;
import android.view.View;

/** The cancel button of the offer screens: leaves the screen. */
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
