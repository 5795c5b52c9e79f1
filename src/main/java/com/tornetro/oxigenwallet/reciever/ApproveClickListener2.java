/*
 * Starts the receive-money screen's claim when the user taps Approve.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Claim: the link's money comes to this wallet. */
class ApproveClickListener2 implements View.OnClickListener {
    private final RecieveMoneyConfirmation activity;

    ApproveClickListener2(RecieveMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible progress bar means a request is already running, so the tap is dropped rather
        // than claiming twice.
        if (activity.progressBar.getVisibility() != View.VISIBLE)
            activity.processLink();
    }
}
