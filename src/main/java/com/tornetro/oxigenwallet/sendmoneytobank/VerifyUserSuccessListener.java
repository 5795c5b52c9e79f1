/*
 * Reads the JSON of the transfer reply and posts the result to VerifyUserHandler, either code 1
 * with the transaction number or code 0 with a message.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;

import org.json.JSONObject;

/** The transfer's reply (VAS_WALLETTOBANK): its transaction number, or the server's message, goes to the password step. */
class VerifyUserSuccessListener implements Response.Listener<String> {
    private final EnterPasswordSendMoneyToBank activity;

    VerifyUserSuccessListener(EnterPasswordSendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            // optString also turns a numeric host_code of 0 into "0", so either form counts as
            // success.
            if ("0".equals(info.optString("host_code"))) {
                JSONObject txn = serviceResponse.optJSONObject("transaction_info");
                // Without transaction_info the success still goes through, with an empty
                // transaction number.
                activity.verifyUserHandler.obtainMessage(1, txn == null ? "" : txn.optString("transaction_no")).sendToTarget();
            } else {
                activity.verifyUserHandler.obtainMessage(0, info.optString("host_description")).sendToTarget();
            }
        } catch (Exception e) {
            // A reply that is not JSON, or one missing service_response or response_info, lands
            // here; String.valueOf turns a null exception message into "null".
            activity.verifyUserHandler.obtainMessage(0, String.valueOf(e.getMessage())).sendToTarget();
        }
    }
}
