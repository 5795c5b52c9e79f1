/*
 * Hides the progress bar, then reads response_info. A host_code of "0" marks PersonalDetail
 * verified, stores the trimmed typed code as referCode, toasts the server's description and
 * returns early. Any other code toasts host_description instead, and a parse failure toasts the
 * network-unavailable text.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The referral / promo code is valid; otherwise the server's message. */
class ReferralSuccessListener implements Response.Listener<String> {
    private final PersonalDetail activity;

    ReferralSuccessListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        // A default that is only shown when parsing throws before message is replaced.
        String message = activity.getString(R.string.error_network_not_available);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                activity.isVerified = true;
                // The code is read from the field when the reply arrives, not from the request
                // that was sent.
                activity.referCode = activity.referralCodeEditText.getText().toString().trim();
                Toast.makeText(activity, info.optString("host_description"), Toast.LENGTH_LONG).show();
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
