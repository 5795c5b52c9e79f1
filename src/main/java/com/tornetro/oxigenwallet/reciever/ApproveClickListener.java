/*
 * Starts the airtime-request screen's recharge when the user taps Approve.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Approve: the asked airtime is recharged from this wallet. */
class ApproveClickListener implements View.OnClickListener {
    private final AskAirTimeReceiver activity;

    ApproveClickListener(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible progress bar means a request is already running, so the tap is dropped rather
        // than sending a second one.
        if (activity.progressBar.getVisibility() != View.VISIBLE)
            activity.processLink();
    }
}
