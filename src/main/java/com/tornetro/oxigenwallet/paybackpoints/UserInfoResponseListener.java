/*
 * Parses the profile reply and prefills the registration form through fill, which skips empty
 * values so those fields stay editable for the user.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * USER_INFOLITE's reply fills the form with the wallet's profile: name and mobile always, email and
 * date of birth when the wallet has them. A filled field is not edited (nor checked) again.
 */
class UserInfoResponseListener implements Response.Listener<String> {
    private final PaybackSecondScreenRegis screen;

    UserInfoResponseListener(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    /**
     * An empty or null value leaves the field as it was; a real value is set and the field
     * disabled, so the user cannot change it.
     */
    private static void fill(EditText field, String value) {
        if (!TextUtils.isEmpty(value)) {
            field.setText(value);
            field.setEnabled(false);
        }
    }

    @Override
    public void onResponse(String response) {
        screen.hideProgressDialog();
        // Filled before parsing, so the mobile number appears even when the JSON below is
        // malformed.
        fill(screen.beneMobileInput, screen.helper.getMobileNumber());
        try {
            JSONObject user = new JSONObject(response).getJSONObject("service_response").getJSONObject("user");
            // optString gives "" for a missing key: a name "A" without last_name becomes "A " and
            // then "A" after trim; both missing give "" and the field stays editable.
            fill(screen.nameInput, (user.optString("name") + " " + user.optString("last_name")).trim());
            fill(screen.emailInput, user.optString("email"));
            fill(screen.dobInput, user.optString("dob"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
