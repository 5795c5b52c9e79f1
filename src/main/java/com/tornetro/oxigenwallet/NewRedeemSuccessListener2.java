/*
 * Parses the voucher service's JSON reply for one call, whose action is fixed at construction. A
 * non-zero host_code shows host_description as an error. Otherwise a CHECK remembers the code and
 * shows the offer with OK, and any other action opens the confirmation screen and closes this one.
 * lastCoupon is the state that lets OkClickListener3 redeem only a code that passed a check.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The voucher reply: a checked code shows its offer and the OK to redeem it; a redeemed code opens
 * the confirmation with the amount credited; a refused code shows the server's message.
 */
class NewRedeemSuccessListener2 implements Response.Listener<String> {
    private final RedeemCouponActivity activity;
    private final String action;

    NewRedeemSuccessListener2(RedeemCouponActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before parsing, so even a malformed reply leaves the screen able to send a new
        // request.
        activity.isProcessing = false;
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject reply = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            if (!"0".equals(info.optString("host_code"))) {
                // Emptying lastCoupon after a refusal makes OkClickListener3 ignore OK until a
                // later check succeeds.
                activity.lastCoupon = "";
                activity.errorText.setText(info.optString("host_description"));
                activity.errorText.setVisibility(View.VISIBLE);
                return;
            }
            JSONObject voucher = reply.optJSONObject("voucher");
            // The voucher's description is preferred; without a voucher object host_description is
            // used, and in the redeem branch it also stands in for the amount.
            String message = voucher == null ? info.optString("host_description") : voucher.optString("description");
            if ("CHECK".equals(action)) {
                activity.lastCoupon = activity.couponCode;
                activity.pendingMessage = message;
                activity.offerText.setText(message);
                activity.offerText.setVisibility(View.VISIBLE);
                activity.okButton.setVisibility(View.VISIBLE);
            } else {
                activity.lastCoupon = "";
                activity.startActivity(new Intent(activity, CouponCodeActivity.class)
                        .putExtra("amount", voucher == null ? message : voucher.optString("amount")));
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
