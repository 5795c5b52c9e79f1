/*
 * Handles the change-password reply: host_code "0" shows host_description in the screen's dialog
 * and stops. Otherwise the toast shows host_description, or the network text when parsing failed.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The password was changed: the confirmation dialog; otherwise the server's message. */
class PasswordSuccessListener implements Response.Listener<String> {
    private final ChangePassword activity;

    PasswordSuccessListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        // OK is enabled again on every reply, success included.
        activity.okButton.setEnabled(true);
        // The default when parsing throws: a non-JSON body skips the assignment below and this
        // text is toasted.
        String message = activity.getString(R.string.error_network_not_available);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                activity.showDialog(activity, info.optString("host_description"));
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
