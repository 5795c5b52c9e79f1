/*
 * Passes the raw mobile-link reply to OxigenWalletConfirmationPage's handler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the PAYBACK link reply to the screen's handler. */
class CheckPaybackResponseListener implements Response.Listener<String> {
    private final OxigenWalletConfirmationPage activity;

    CheckPaybackResponseListener(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 2 sends the body down ConfirmationHandler's link branch rather than its favourite
        // branch.
        activity.handler.obtainMessage(2, response).sendToTarget();
    }
}
