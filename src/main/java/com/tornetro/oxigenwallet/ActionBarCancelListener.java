/*
 * Acts exactly like the back listener: it finishes the CotactUs activity passed in and sets no
 * result.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Leaves the contact form. */
class ActionBarCancelListener implements View.OnClickListener {
    private final CotactUs activity;

    ActionBarCancelListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
