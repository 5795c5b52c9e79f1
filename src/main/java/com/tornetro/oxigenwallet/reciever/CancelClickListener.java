/*
 * Closes the recharge form on Cancel without sending anything to the server.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Cancel: the form closes and the link stays unclaimed. */
class CancelClickListener implements View.OnClickListener {
    private final SendAirtimeReceiverRecharge activity;

    CancelClickListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent before finishing, so the link is left for a later claim.
        activity.finish();
    }
}
