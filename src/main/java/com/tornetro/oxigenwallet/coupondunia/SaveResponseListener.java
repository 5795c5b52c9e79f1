/*
 * Reads the grid's save reply and sends what 0 to the status handler only when the code is "0".
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;

import org.json.JSONObject;

/** The saveCoupon reply: code 0 saved, else the server's message; the status handler shows it. */
class SaveResponseListener implements Response.Listener<String> {
    private final CouponduniaMainActivity activity;

    SaveResponseListener(CouponduniaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // An empty code, which stays when parsing fails, counts as failure.
        String code = "";
        // The generic error text is set first, so a reply that cannot be parsed or has no
        // ResponseMessage still has a message to show.
        activity.message = activity.getString(R.string.ErrorDialogBody);
        try {
            JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
            code = wallet.optString("ResponseCode");
            activity.message = wallet.optString("ResponseMessage", activity.message);
        } catch (Exception e) {
        }
        activity.statusHandler.sendEmptyMessage("0".equals(code) ? 0 : 1);
    }
}
