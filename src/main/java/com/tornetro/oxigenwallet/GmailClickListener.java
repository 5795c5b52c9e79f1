/*
 * Starts Google sign-in from Login_Signup: it sets signInProgress to stateResolving and connects
 * googleApiClient.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Connect with Google": starts the Google sign-in; without a client the number form is shown. */
class GmailClickListener implements View.OnClickListener {
    private final Login_Signup activity;

    GmailClickListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no client, or with a client already connecting, no second connect is issued, and
        // the number form is shown instead.
        if (activity.googleApiClient != null && !activity.googleApiClient.isConnecting()) {
            activity.signInProgress = activity.stateResolving;
            activity.googleApiClient.connect();
        } else {
            activity.showMobileNoInput();
        }
    }
}
