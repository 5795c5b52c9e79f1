/*
 * Reads response_info from the promo check. A host_code of "0" marks the typed code as applied,
 * and any other value clears the applied state. The outcome is then tracked together with the
 * code.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The promo code's answer: an accepted code goes with the load; a refused one shows why. */
class PromoSuccessListener implements Response.Listener<String> {
    private final LoadMoney activity;

    PromoSuccessListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The code is read from the field, trimmed, when the reply arrives, not at the moment the
        // check was sent.
        String code = activity.promoCodeInput.getText().toString().trim();
        try {
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            // A missing host_code becomes "" through optString and therefore counts as a refusal.
            boolean ok = "0".equals(info.optString("host_code"));
            activity.couponApplied = ok;
            activity.appliedCoupon = ok ? code : "";
            // a refused code's reason goes under the code (the payment then clears it); an accepted one's is told apart
            if (ok) Toast.makeText(activity, info.optString("host_description"), Toast.LENGTH_LONG).show();
            else {
                activity.promoErrorText.setText(info.optString("host_description"));
                activity.promoErrorText.setVisibility(View.VISIBLE);
            }
            // Tracking is skipped if parsing threw above, because the catch is jumped to first.
            activity.trackPromoApplied(code, ok ? "Success" : "Failure");
        } catch (Exception e) {
            // On malformed JSON the applied state from before stays as it was and no message is
            // shown.
            e.printStackTrace();
        }
    }
}
