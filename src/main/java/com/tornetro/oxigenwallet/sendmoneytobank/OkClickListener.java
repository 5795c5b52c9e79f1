/*
 * Handles the OK tap of EnterPasswordSendMoneyToBank by starting the transfer request, but only
 * once the password passes validatePassword.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** OK on the password step: a password of 6 or more characters sends the transfer. */
class OkClickListener implements View.OnClickListener {
    private final EnterPasswordSendMoneyToBank activity;

    OkClickListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validatePassword()) return;
        // Disabled so a second tap cannot send another request while this one runs;
        // VerifyUserHandler enables it again only when the transfer fails.
        activity.okButton.setEnabled(false);
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
        activity.sendVerifyUserRequest();
    }
}
