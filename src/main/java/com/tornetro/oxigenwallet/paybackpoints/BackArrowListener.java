/*
 * Holds the activity it was built with and calls finish() on it for any click on the view it is
 * attached to.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.app.Activity;
import android.view.View;

/** The header's back arrow (and close button) of the older PAYBACK screens: leaves the screen. */
class BackArrowListener implements View.OnClickListener {
    private final Activity screen;

    BackArrowListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
