/*
 * Volley success listener for the review's promo request. It first hides the progress dialog and
 * re-enables Apply, then reads service_response.response_info. On host code "0" it writes code,
 * discount and discount_token into the review's intent, which ProceedClickListener later copies to
 * GccHybridPay. A parsed reply is logged as success or failure.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The promo code's reply on the split-payment review: host code "0" keeps the code with its
 * discount and token for the payment; the host's message shows under the code either way.
 */
class PromoApplySuccessListener implements Response.Listener<String> {
    private final HybridPaymentsReview activity;

    PromoApplySuccessListener(HybridPaymentsReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideProgressDialog();
        activity.promoApplyButton.setEnabled(true);
        String code = activity.promoCodeEdit.getText().toString().trim();
        String message;
        try {
            JSONObject reply = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            message = info.optString("host_description");
            // A missing promo_code object still counts as success and stores an empty discount and
            // token next to the code.
            if ("0".equals(info.optString("host_code"))) {
                JSONObject promo = reply.optJSONObject("promo_code");
                activity.intent.putExtra("code", code);
                activity.intent.putExtra("discount", promo == null ? "" : promo.optString("discount"));
                activity.intent.putExtra("discount_token", promo == null ? "" : promo.optString("discount_token"));
                activity.trackPromoApplied(code, "Success");
            } else {
                // A rejected code removes nothing, so extras stored by an earlier success stay in
                // the intent.
                activity.trackPromoApplied(code, "Fail");
            }
        } catch (Exception e) {
            // Malformed JSON shows a fixed message and logs no result.
            message = "Promo code could not be applied";
        }
        activity.promoCodeError.setText(message);
        activity.promoCodeError.setVisibility(View.VISIBLE);
    }
}
