/*
 * Sends the Recharge tap to the recharge form's submit step.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Recharge: the form is checked and the link claimed for the number. */
class OkButtonClickListener implements View.OnClickListener {
    private final SendAirtimeReceiverRecharge activity;

    OkButtonClickListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks and the request are all done by the form.
        activity.submitAirtime();
    }
}
