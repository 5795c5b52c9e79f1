/*
 * Finishing the password activity removes it, so the activity beneath it comes back with its
 * state.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** Back on the password step: returns to the review. */
class BackClickListener implements View.OnClickListener {
    private final EnterPasswordSendMoneyToBank activity;

    BackClickListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
