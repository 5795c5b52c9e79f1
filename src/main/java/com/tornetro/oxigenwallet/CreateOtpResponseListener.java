/*
 * Parses Dashboard's OTP-creation reply and takes the next step from
 * service_response.response_info: host code "0" opens PayMerchantDashboardActivity, and any other
 * code shows host_description through Dashboard's userHelper.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import com.tornetro.oxigenwallet.paymerchant.activity.PayMerchantDashboardActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/** OTP for a shop payment created: on to paying the merchant; otherwise the server's message. */
class CreateOtpResponseListener implements Response.Listener<String> {
    private final Dashboard dashboard;

    CreateOtpResponseListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A reply that is not JSON, or lacks either nested object, throws here, and the catch
            // shows the generic network error instead.
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            // optString gives "" for a missing host_code, so such a reply takes the error branch.
            if ("0".equals(info.optString("host_code"))) {
                Intent intent = new Intent(dashboard, PayMerchantDashboardActivity.class);
                dashboard.startActivity(intent);
            } else {
                dashboard.userHelper.showError(dashboard, info.optString("host_description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dashboard.userHelper.showError(dashboard, dashboard.getString(R.string.error_network_not_available));
        }
    }
}
