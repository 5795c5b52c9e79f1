/*
 * Records the promo-code result on PaymentPage and shows the host's message under the code field.
 * A failure of any kind clears the stored code, discount and token.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * The promo code's result: host code "0" keeps the code (and a discount the reply carries) for the
 * payment; the host's description shows under the code either way.
 */
class UpdateHandler extends Handler {
    private final PaymentPage activity;

    UpdateHandler(PaymentPage activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // The code is read when the reply arrives, so edits made during the request are what get
        // stored.
        String code = activity.promoCodeEditText.getText().toString().trim();
        String message = (String) msg.obj;
        boolean applied = false;
        // What 0 keeps the network text as the message and leaves applied false.
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                applied = "0".equals(info.optString("host_code"));
                message = info.optString("host_description");
                JSONObject discount = reply.optJSONObject("discount");
                // A discount is taken only when the code is applied and the reply carries one;
                // otherwise the earlier values stay until the reset below.
                if (applied && discount != null) {
                    activity.discount = discount.optString("amount");
                    activity.discountToken = discount.optString("token");
                }
            } catch (Exception e) {
                // A reply that cannot be parsed counts as failed and shows the exception text.
                message = e.toString();
            }
        }
        activity.promoCode = applied ? code : "";
        // Clearing both fields keeps a discount from an earlier code from going with the payment.
        if (!applied) activity.discount = activity.discountToken = "";
        activity.promoCodeError.setText(message);
        activity.promoCodeError.setVisibility(View.VISIBLE);
        // Each attempt is tracked with the code and either "Success" or "Fail".
        activity.trackPromoCode(code, applied ? "Success" : "Fail");
    }
}
