/*
 * Forwards the raw add-favourite reply string, unparsed, to OxigenWalletConfirmationPage's
 * main-looper handler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the favourite reply to the screen's handler. */
class AddFavouriteResponseListener implements Response.Listener<String> {
    private final OxigenWalletConfirmationPage activity;

    AddFavouriteResponseListener(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 1 makes ConfirmationHandler treat the body as a favourite reply.
        activity.handler.obtainMessage(1, response).sendToTarget();
    }
}
