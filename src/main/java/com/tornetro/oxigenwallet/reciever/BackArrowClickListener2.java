/*
 * Sends the recharge form's back-arrow tap to the form's normal back handling, just as the system
 * back key would.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** The header's back arrow of the form. */
class BackArrowClickListener2 implements View.OnClickListener {
    private final SendAirtimeReceiverRecharge activity;

    BackArrowClickListener2(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
