/*
 * Walks the USER_UPDATE reply down to response_info and acts on host_code. On "0" it saves the
 * mobile number and logoutFlag, restarts the legacy Dashboard with CLEAR_TOP, and finishes this
 * screen. Any other code shows host_description, and a reply that cannot be parsed shows the
 * network error preset in message.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.volley.Response;

import org.json.JSONObject;

/** The profile was saved: on to the dashboard; otherwise the server's message. */
class UserUpdateSuccessListener implements Response.Listener<String> {
    private final PersonalDetail activity;

    UserUpdateSuccessListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        String message = activity.getString(R.string.error_network_not_available);
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                // commit writes synchronously, so both values are saved before the dashboard is
                // started.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("MobileNo", activity.mobileNumber).putBoolean("logoutFlag", true).commit();
                Intent intent = new Intent(activity, Dashboard.class);
                // CLEAR_TOP removes screens above an existing Dashboard, so Back does not return
                // to this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // optString gives an empty string when host_description is missing, in which case the
            // toast is blank.
            message = info.optString("host_description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
