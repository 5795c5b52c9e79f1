/*
 * Handles the add-favourite reply on the mobile receipt. It hides the progress bar and shows
 * host_description when host_code is not "0"; otherwise it swaps the star for the tick icon.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.core.UserSession;

import org.json.JSONObject;

/** The favourite was added: the star shows it; else the server's reason. */
class SuccessListener implements Response.Listener<String> {
    private final SendMoneyMobileReceipt activity;

    SuccessListener(SendMoneyMobileReceipt activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        // Text that is not JSON, or a reply without service_response or response_info, throws and
        // shows the try-again dialog; the star stays, so the user can retry.
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            if (!"0".equals(info.optString("host_code"))) {
                new UserSession(activity).showErrorDialog(activity, info.optString("host_description"));
                return;
            }
            activity.favIcon.setVisibility(View.GONE);
            activity.favTickIcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            new UserSession(activity).showErrorDialog(activity, activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again));
        }
    }
}
