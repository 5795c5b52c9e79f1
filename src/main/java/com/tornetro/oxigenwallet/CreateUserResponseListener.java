/*
 * Completes SignUp's USER_CREATE call by first clearing the busy state. On host code "0" the
 * number is saved, made the session's "MobileNo", and PersonalDetail opens with the number,
 * trimmed name, date of birth and password as extras. Any other code shows host_description in a
 * toast, and a reply that cannot be parsed shows the network error.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import org.json.JSONObject;

/** The wallet was created: on to the personal details; otherwise the server's message. */
class CreateUserResponseListener implements Response.Listener<String> {
    private final SignUp activity;

    CreateUserResponseListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        // Re-enabled whatever the outcome, as long as the terms box is ticked, so a failed attempt
        // can be retried.
        activity.okButton.setEnabled(activity.tandcCheckBox.isChecked());
        try {
            // A reply that is not JSON, or lacks service_response or response_info, throws here
            // and falls through to the generic error toast.
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                // Set to 0 on success before the next screen opens; the device-binding OTP flow
                // sets 3 instead.
                SmsIncomingReciver.pendingOtpType = 0;
                activity.saveMdnToPreferences();
                // the new wallet's number is the session's: the personal details go out under it
                OxigenPrefrences.getInstance(activity).setString("MobileNo", activity.mobileNo);
                Intent intent = new Intent(activity, PersonalDetail.class);
                intent.putExtra("MobileNo", activity.mobileNo);
                intent.putExtra("Name", activity.nameField.getText().toString().trim());
                intent.putExtra("DOB", activity.dob);
                intent.putExtra("userPassword", activity.password);
                // SignUp is not finished here, so pressing back in PersonalDetail returns to the
                // filled-in form.
                activity.startActivity(intent);
            } else {
                activity.showToast(info.optString("host_description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.error_network_not_available));
        }
    }
}
