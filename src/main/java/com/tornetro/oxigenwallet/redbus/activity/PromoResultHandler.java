/*
 * Runs on the main looper and handles what promoHandler receives: what 1 with the reply from
 * PromoSuccessListener, or what 0 with a network message from PromoErrorListener. The button is
 * re-enabled and the progress bar hidden on every outcome. When host_code is "0", the trimmed code
 * from the input, its discount and its discount_token are kept on the screen for the payment;
 * every other outcome clears all three and shows the reason in promoCodeError.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * The promo code's result: host code "0" keeps the code, its discount and token for the payment
 * and shows the discount; any other code, or no reply, shows the reason under the code.
 */
class PromoResultHandler extends Handler {
    private final RedBusPaymentActivity activity;

    PromoResultHandler(RedBusPaymentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.promoApplyButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        String code = activity.promoCodeInput.getText().toString().trim();
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                if ("0".equals(info.optString("host_code"))) {
                    JSONObject promo = reply.getJSONObject("promo_code");
                    activity.promoCode = code;
                    activity.promoDiscount = promo.optString("discount");
                    activity.promoToken = promo.optString("discount_token");
                    activity.promoCodeError.setText("Promo code applied: you save Rs. " + activity.promoDiscount);
                    activity.promoCodeError.setVisibility(View.VISIBLE);
                    activity.trackPromoApplied(code, "Success");
                    return;
                }
                message = info.optString("host_description");
            } catch (Exception e) {
                // This branch catches a reply that is not valid JSON or lacks service_response,
                // response_info or promo_code.
                message = "Promo code could not be applied";
            }
        }
        // Clearing all three means a failed later code also drops a code that was applied earlier.
        activity.promoCode = activity.promoDiscount = activity.promoToken = "";
        activity.promoCodeError.setText(message);
        activity.promoCodeError.setVisibility(View.VISIBLE);
        activity.trackPromoApplied(code, "Fail");
    }
}
