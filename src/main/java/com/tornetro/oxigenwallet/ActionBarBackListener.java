/*
 * A click handler that finishes the CotactUs activity it was built with, returning to whichever
 * screen started it.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Leaves the contact form. */
class ActionBarBackListener implements View.OnClickListener {
    private final CotactUs activity;

    ActionBarBackListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
