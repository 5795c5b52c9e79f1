/*
 * Handles VarifyLoginOtp's OTP-creation reply. The progress is hidden and OK is re-enabled only if
 * the OTP entry is complete. Host code "0" sets the pending OTP type to 3 and shows the resend
 * dialog. Any other code, or an unreadable reply, goes to failureHandler as message 0 with the
 * text to show.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/** The device-binding OTP was sent: the screen waits for its SMS, else shows the server's message. */
class CreateOtpSuccessListener implements Response.Listener<String> {
    private final VarifyLoginOtp activity;

    CreateOtpSuccessListener(VarifyLoginOtp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.okButton.setEnabled(activity.isOtpComplete());
        // The default text is used for replies that cannot be parsed, and host_description
        // replaces it when the code is not "0".
        String message = activity.getString(R.string.error_network_not_available);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                // Stored on SmsIncomingReciver before the dialog shows; 3 is the value this flow
                // sets.
                SmsIncomingReciver.pendingOtpType = 3;
                activity.showResendDialog();
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.failureHandler.obtainMessage(0, message).sendToTarget();
    }
}
