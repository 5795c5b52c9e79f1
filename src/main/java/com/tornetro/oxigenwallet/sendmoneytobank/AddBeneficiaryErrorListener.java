/*
 * Turns a failed add-beneficiary network call into a what-0 message on the password step's
 * handler, carrying the network-error text.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Saving the account did not get through: the password step says so; the transfer stands. */
class AddBeneficiaryErrorListener implements Response.ErrorListener {
    private final EnterPasswordSendMoneyToBank activity;

    AddBeneficiaryErrorListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A what-0 message with a string is the failure form the handler toasts before it moves on
        // to the receipt.
        activity.addBeneficiaryHandler.obtainMessage(0, activity.getString(com.tornetro.oxigenwallet.R.string.bank_network_error)).sendToTarget();
    }
}
