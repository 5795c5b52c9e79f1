/*
 * Turns every Volley failure of the transfer request, whatever its cause, into code 0 with the
 * app's network error text, which VerifyUserHandler then shows.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The transfer did not get through: the password step says so. */
class VerifyUserErrorListener implements Response.ErrorListener {
    private final EnterPasswordSendMoneyToBank activity;

    VerifyUserErrorListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.verifyUserHandler.obtainMessage(0, activity.getString(com.tornetro.oxigenwallet.R.string.bank_network_error)).sendToTarget();
    }
}
