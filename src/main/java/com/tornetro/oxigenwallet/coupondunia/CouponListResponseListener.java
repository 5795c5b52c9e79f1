/*
 * Parses the getCoupons reply and always posts a list, which may be empty, to the activity's
 * coupon handler.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.core.DebugLog;

import org.json.JSONObject;

import java.util.ArrayList;

/** The coupons of the getCoupons reply (Wallet.DataCollection) go to the list's handler; a refusal's message with an empty list. */
class CouponListResponseListener implements Response.Listener<String> {
    private final CouponduniaMainActivity activity;

    CouponListResponseListener(CouponduniaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<CouponDuniyaModel> list = new ArrayList<>();
        try {
            JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
            // Any code other than "0" leaves the list empty and stores the server's message, which
            // the handler then shows.
            if ("0".equals(wallet.optString("ResponseCode")))
                list = new CouponDuniyaModel().getCouponList(wallet);
            else
                activity.message = wallet.optString("ResponseMessage");
        } catch (Exception e) {
            // Malformed JSON or a missing Wallet object is only logged; the empty list still goes
            // out, so the progress bar is hidden anyway.
            DebugLog.log("getCoupons reply " + e);
        }
        activity.couponsHandler.obtainMessage(0, list).sendToTarget();
    }
}
