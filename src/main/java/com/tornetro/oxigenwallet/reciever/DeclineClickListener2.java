/*
 * Closes the receive-money screen on Decline without telling the server anything.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Decline: the screen closes and the link stays unclaimed for its sender. */
class DeclineClickListener2 implements View.OnClickListener {
    private final RecieveMoneyConfirmation activity;

    DeclineClickListener2(RecieveMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No request is made, so the link stays open on the server.
        activity.finish();
    }
}
