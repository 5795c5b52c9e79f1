/*
 * Finishes RechargePlans on a cancel tap, the same action as BackClickListener.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The header cancel button closes the plan picker. */
class CancelClickListener2 implements View.OnClickListener {
    private final RechargePlans activity;

    CancelClickListener2(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish is called directly rather than through onBackPressed.
        activity.finish();
    }
}
