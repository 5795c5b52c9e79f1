/*
 * Parses the add-beneficiary JSON reply and reports it to the password step's handler: what 1 with
 * the transaction number when host_code is "0", otherwise what 0 with the server's description or
 * the parse error's text.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;

import org.json.JSONObject;

/** The add-beneficiary reply: saved (1) or the server's message (0). */
class AddBeneficiarySuccessListener implements Response.Listener<String> {
    private final EnterPasswordSendMoneyToBank activity;

    AddBeneficiarySuccessListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            // host_code is compared as a string, so a missing code reads as "" and counts as a
            // failure.
            if ("0".equals(info.optString("host_code"))) {
                JSONObject txn = serviceResponse.optJSONObject("transaction_info");
                // transaction_info is optional; without it the success message carries an empty
                // string.
                activity.addBeneficiaryHandler.obtainMessage(1, txn == null ? "" : txn.optString("transaction_no")).sendToTarget();
            } else {
                activity.addBeneficiaryHandler.obtainMessage(0, info.optString("host_description")).sendToTarget();
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing service_response, becomes a failure message;
            // String.valueOf gives "null" for a null message instead of throwing.
            activity.addBeneficiaryHandler.obtainMessage(0, String.valueOf(e.getMessage())).sendToTarget();
        }
    }
}
