/*
 * Sends a tap on PaymentPage's cancel button to the activity's onBackPressed.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The header's cancel button leaves the review as back does. */
class CancelClickListener implements View.OnClickListener {
    private final PaymentPage activity;

    CancelClickListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same call BackArrowClickListener makes, so both header buttons leave the
        // page the same way.
        activity.onBackPressed();
    }
}
