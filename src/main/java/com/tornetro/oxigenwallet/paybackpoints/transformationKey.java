/*
 * Reads host_code from the reply's response_info: anything other than "0" shows host_description
 * and keeps the form open. On "0" the card number from details is saved in the preferences and the
 * confirmation is started with it, marked as a registration.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import org.json.JSONObject;

/**
 * PAYBACK_ENROLLMEMBER's reply: a new member's card is kept as linked and the confirmation shows it;
 * a refusal shows the server's message.
 */
class transformationKey implements Response.Listener<String> {
    private final PaybackSecondScreenRegis screen;

    transformationKey(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        screen.hideProgressDialog();
        try {
            JSONObject reply = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            // optString gives "" for a missing host_code, which is not "0", so such a reply is
            // treated as a refusal.
            if (!"0".equals(info.optString("host_code"))) {
                screen.helper.showErrorDialog(screen, info.optString("host_description"));
                return;
            }
            String card = reply.getJSONObject("details").optString("LoyCardNumber");
            OxigenPrefrences prefs = OxigenPrefrences.getInstance(screen);
            // Saved before the confirmation starts; a missing LoyCardNumber is stored and passed
            // on as an empty string.
            prefs.setString("payback_status", "2");
            prefs.setString("payback_card_number", card);
            screen.startActivity(new Intent(screen, PayBackConfirmation.class)
                    .putExtra("cardNumber", card).putExtra("LinkingORResig", "Registration"));
            screen.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
