/*
 * Parses the balance reply for LoadMoney. Only when response_info's host_code is the string "0"
 * does it store wallets.total_balance in the application, refresh the toolbar and record a load
 * success with the screen's payment option.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;

import org.json.JSONObject;

/** The wallet's balance after a load: kept, shown in the header and reported. */
class PaymentSuccessListener implements Response.Listener<String> {
    private final LoadMoney activity;

    PaymentSuccessListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response).getJSONObject("service_response");
            // optString gives "" for a missing host_code, so a missing code counts as failure and
            // the method returns without any change or message.
            if (!"0".equals(reply.getJSONObject("response_info").optString("host_code"))) return;
            String balance = reply.getJSONObject("wallets").getString("total_balance");
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance(balance);
            activity.updateToolbarBalance();
            activity.trackLoadSuccess("Success", activity.paymentOption);
        } catch (Exception e) {
            // Malformed JSON or a missing wallets object is only logged, and the user sees
            // nothing.
            e.printStackTrace();
        }
    }
}
