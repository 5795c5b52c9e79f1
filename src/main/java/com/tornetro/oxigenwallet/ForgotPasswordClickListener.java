/*
 * Starts EnterPassword's forgot-password request after showing progress.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Forgot password": asks the server for a temporary password by SMS. */
class ForgotPasswordClickListener implements View.OnClickListener {
    private final EnterPassword activity;

    ForgotPasswordClickListener(EnterPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Disabled so that repeated taps send no further requests while one is pending; nothing
        // here enables it again.
        activity.forgotPasswordButton.setEnabled(false);
        activity.requestForgotPasswordOtp();
    }
}
