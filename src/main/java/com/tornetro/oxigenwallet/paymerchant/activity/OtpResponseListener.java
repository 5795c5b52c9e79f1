/*
 * Handles the server's reply to a one-time-code request for a store payment. It hides the review
 * screen's progress and always ends in one message dialog, whatever the reply held.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import com.android.volley.Response;

import org.json.JSONObject;

/** The one-time code went out by SMS (or the server's reason why not): the store's page says so. */
class OtpResponseListener implements Response.Listener<String> {
    /**
     * The review screen that sent the request; its progress, strings and dialog are used.
     */
    private final OfflineMerchantPaymentReview activity;

    OtpResponseListener(OfflineMerchantPaymentReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideProgress();
        String message;
        try {
            // A reply missing either nested object throws here, and the catch below turns that
            // into the try-again message.
            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
            // Only host_code "0" counts as sent; any other code shows the server's own
            // host_description.
            message = "0".equals(info.optString("host_code"))
                    ? activity.getString(com.tornetro.oxigenwallet.R.string.merchant_otp_sent) : info.optString("host_description");
        } catch (Exception e) {
            message = activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again);
        }
        activity.showMessageDialog(activity, message);
    }
}
