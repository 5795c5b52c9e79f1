/*
 * Turns any Volley failure of the mobile-link check into a what-0 message on
 * OxigenWalletConfirmationPage's handler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A PAYBACK check that got no reply: the handler shows the network message. */
class CheckPaybackErrorListener implements Response.ErrorListener {
    private final OxigenWalletConfirmationPage activity;

    CheckPaybackErrorListener(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // For what 0, ConfirmationHandler hides the progress bar and shows this text as an error
        // without parsing it, and the status thread is not started.
        activity.handler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
