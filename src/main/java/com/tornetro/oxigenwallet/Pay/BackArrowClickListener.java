/*
 * Sends a tap on PaymentPage's back arrow to the activity's own back handling.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The header's back arrow. */
class BackArrowClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    BackArrowClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed applies any override the page defines.
        activity.onBackPressed();
    }
}
