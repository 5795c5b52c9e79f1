/*
 * Handles the password update reply. host_code "0" logs success, saves the mobile number, opens
 * the completion screen with the number and the SMS-wallet flag, and closes this screen; any other
 * reply toasts host_description, and a parse failure toasts the network text.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;
import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONObject;

/** The new password was saved: on to completing the profile; otherwise the server's message. */
class PasswordUpdateResponseListener implements Response.Listener<String> {
    private final EnterNewPassword activity;

    PasswordUpdateResponseListener(EnterNewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.horizontalProgress.setVisibility(View.GONE);
        String message = activity.getString(R.string.error_network_not_available);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                activity.logPasswordResetEvent(true);
                activity.saveMobileToPreferences();
                Intent intent = new Intent(activity, WalletCompletionActivity.class);
                intent.putExtra("MobileNo", activity.mobileNumber);
                intent.putExtra("isSmsWallet", activity.isSmsWallet);
                // CLEAR_TOP closes the activities above a completion screen already in the task
                // instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                // Returning here means the toast below is shown only for refusals and parse
                // failures.
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
