/*
 * Turns a click on whatever view it is set on into mobileField.requestFocus, and reads nothing
 * from the clicked view itself.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** A tap anywhere on the number row puts the cursor in the number. */
class RegionClickListener implements View.OnClickListener {
    private final SendAirtimeReceiverRecharge activity;

    RegionClickListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileField.requestFocus();
    }
}
