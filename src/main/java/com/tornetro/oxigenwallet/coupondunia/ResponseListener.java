/*
 * Parses the detail screen's save reply and signals its handler with what 0 on success or what 1
 * on failure.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;

import org.json.JSONObject;

/** The coupon page's saveCoupon reply: code 0 is the status text, anything else the error text. */
class ResponseListener implements Response.Listener<String> {
    private final CouponDuniyaDeatilActivity activity;

    ResponseListener(CouponDuniyaDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
            if ("0".equals(wallet.optString("ResponseCode"))) {
                activity.statusText = wallet.optString("ResponseMessage");
                activity.handler.sendEmptyMessage(0);
                // Returning here keeps the failure signal at the end from also being sent.
                return;
            }
            activity.errorText = wallet.optString("ResponseMessage");
        } catch (Exception e) {
            // Unparsable JSON or a missing Wallet object falls back to the generic error text.
            activity.errorText = activity.getString(R.string.ErrorDialogBody);
        }
        activity.handler.sendEmptyMessage(1);
    }
}
