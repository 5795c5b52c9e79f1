/*
 * Main-looper handler for promo code results: what 1 carries the raw reply JSON, and any other
 * what carries text to show. It first re-enables Apply and hides the progress bar. It then either
 * stores discount and discountToken on the activity or clears both. In every case it shows a
 * message in promoCodeError and logs the attempt with the trimmed code.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * The promo code's result: host code "0" keeps the discount and its token for the payment and
 * shows the host's message; any other code, or no reply, shows the reason under the code.
 */
class GiftCardResponseListener extends Handler {
    private final GccGiftCardPayment activity;

    GiftCardResponseListener(GccGiftCardPayment activity) {
        // The handler is bound to the main looper, so the view updates run on the UI thread
        // whichever thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.promoApplyButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        String code = activity.promoCodeEdit.getText().toString().trim();
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                message = info.optString("host_description");
                // Only host code "0" counts as success; a missing promo_code object still counts
                // and leaves the discount and token empty.
                if ("0".equals(info.optString("host_code"))) {
                    JSONObject promo = reply.optJSONObject("promo_code");
                    activity.discount = promo == null ? "" : promo.optString("discount");
                    activity.discountToken = promo == null ? "" : promo.optString("discount_token");
                    activity.promoCodeError.setText(message);
                    activity.promoCodeError.setVisibility(View.VISIBLE);
                    activity.trackPromoApplied(code, "Success");
                    return;
                }
            } catch (Exception e) {
                // Malformed JSON, or a missing service_response or response_info, replaces the
                // host text with a fixed failure message.
                message = "Promo code could not be applied";
            }
        }
        // Every failure path clears both values, so no earlier discount stays applied.
        activity.discount = activity.discountToken = "";
        activity.promoCodeError.setText(message);
        activity.promoCodeError.setVisibility(View.VISIBLE);
        activity.trackPromoApplied(code, "Fail");
    }
}
