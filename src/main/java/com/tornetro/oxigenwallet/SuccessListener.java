/*
 * Walks the Volley reply down to service_response.response_info. A host_code of "0" arms the SMS
 * receiver for the coming code, any other code shows host_description, and a reply that fails to
 * parse shows the network error.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/** A new temporary password was sent; otherwise the server's message. */
class SuccessListener implements Response.Listener<String> {
    private final EnterTemporaryPassword activity;

    SuccessListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                // Sets the pending OTP type to 2, the same value VerifySuccessListener sets before
                // opening the temporary-password screen.
                SmsIncomingReciver.pendingOtpType = 2;
            } else {
                activity.showToast(info.optString("host_description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.error_network_not_available));
        }
    }
}
