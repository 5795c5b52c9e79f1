/*
 * Refuses the airtime request when the user taps Decline.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** Decline: the request is refused. */
class DeclineClickListener implements View.OnClickListener {
    private final AskAirTimeReceiver activity;

    DeclineClickListener(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps while a request is running are ignored, so the refusal is not sent twice.
        if (activity.progressBar.getVisibility() != View.VISIBLE)
            activity.rejectLink();
    }
}
