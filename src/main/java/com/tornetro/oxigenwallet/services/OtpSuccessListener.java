/*
 * Reads the reply to the sign-up OTP request and, on success, marks an OTP as pending in the
 * static field of SmsIncomingReciver.
 */
package com.tornetro.oxigenwallet.services;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.SmsIncomingReciver;
import com.tornetro.oxigenwallet.core.DebugLog;

import org.json.JSONObject;

/** The sign-up OTP is on its way: the SMS receiver hands it to the sign-up screen when it comes. */
class OtpSuccessListener implements Response.Listener<String> {
    private final OTPservice service;

    OtpSuccessListener(OTPservice service) {
        this.service = service;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            // optString also turns a numeric 0 into "0"; any other code only logs host_description
            // and leaves pendingOtpType alone.
            if ("0".equals(info.optString("host_code"))) {
                // This is a static field, so the mark lasts for the whole process, whichever
                // screen reads it.
                SmsIncomingReciver.pendingOtpType = 1;
            } else {
                DebugLog.log("OTPservice", info.optString("host_description"));
            }
        } catch (Exception e) {
            DebugLog.log("OTPservice", String.valueOf(e));
        }
    }
}
