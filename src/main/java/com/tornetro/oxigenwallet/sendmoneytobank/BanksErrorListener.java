/*
 * On a failed GETBANKS call, posts what 0 with the network-error string to the bank form's
 * handler, the same form the response listener uses for server errors.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** GETBANKS did not get through: the bank form says so and stays. */
class BanksErrorListener implements Response.ErrorListener {
    private final SendMoneyToBank activity;

    BanksErrorListener(SendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.obtainMessage(0, activity.getString(com.tornetro.oxigenwallet.R.string.bank_network_error)).sendToTarget();
    }
}
