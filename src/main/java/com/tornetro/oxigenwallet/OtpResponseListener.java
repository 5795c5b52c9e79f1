/*
 * Handles the sign-up OTP reply: host_code "0" means the OTP was sent, any other code shows
 * host_description as a toast, and a reply that cannot be parsed shows the network text.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/** The sign-up OTP was sent: the name is kept for the wallet and the OTP dialog waits for its SMS; otherwise the server's message. */
class OtpResponseListener implements Response.Listener<String> {
    private final SignUp activity;

    OtpResponseListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before parsing, so the progress bar goes away on every outcome.
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                // the details the OTP was asked for are the ones the wallet is created with
                activity.fullName = activity.nameField.getText().toString().trim();
                // Set before showOtpDialog, so the pending type is in place while the dialog
                // waits.
                SmsIncomingReciver.pendingOtpType = 1;
                activity.showOtpDialog();
            } else {
                activity.showToast(info.optString("host_description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.error_network_not_available));
        }
    }
}
