/*
 * Parses the GETBANKS reply into two parallel lists on the bank form, bankNames and bankCodes,
 * then posts what 1 to its handler; a host_code other than "0" posts what 0 with the server's
 * description, and any parse error posts what 0 with its message.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The GETBANKS reply: the banks' names and IFSC codes go to the bank form, which moves on. */
class BanksResponseListener implements Response.Listener<String> {
    private final SendMoneyToBank activity;

    BanksResponseListener(SendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            if (!"0".equals(info.optString("host_code"))) {
                activity.handler.obtainMessage(0, info.optString("host_description")).sendToTarget();
                // Returning early leaves the form's lists as they were when the server refuses.
                return;
            }
            JSONArray banks = serviceResponse.getJSONArray("bank_data");
            // New lists each reply, filled in step so index i in both names the same bank.
            activity.bankNames = new ArrayList<>();
            activity.bankCodes = new ArrayList<>();
            for (int i = 0; i < banks.length(); i++) {
                activity.bankNames.add(banks.getJSONObject(i).getString("bank_name"));
                // the form takes a bank's code as the whole IFSC: a 4-letter code gets a branch of zeros
                String code = banks.getJSONObject(i).getString("ifsc_code");
                // A 4-character code becomes 11 characters; codes of any other length, including
                // full 11-character ones, pass unchanged.
                activity.bankCodes.add(code.length() == 4 ? code + "0000000" : code);
            }
            // Sent only once both lists are complete, so the handler can read them.
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // A field missing part-way through leaves the lists partly filled before the failure
            // is posted.
            activity.handler.obtainMessage(0, String.valueOf(e.getMessage())).sendToTarget();
        }
    }
}
