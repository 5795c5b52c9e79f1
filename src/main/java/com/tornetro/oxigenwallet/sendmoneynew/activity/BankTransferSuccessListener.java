/*
 * Parses the surcharge reply and shows the server's host_description when host_code is not "0".
 * Otherwise it writes the surcharge and the total into the review's fields. Any parse failure,
 * missing key or bad number shows the try-again dialog instead.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.core.UserSession;

import org.json.JSONObject;

/** The transfer's surcharge (VAS_GETGLDATA): the review shows it and the total. */
class BankTransferSuccessListener implements Response.Listener<String> {
    private final SendMoneyBankReviewActivity activity;

    BankTransferSuccessListener(SendMoneyBankReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            if (!"0".equals(info.optString("host_code"))) {
                new UserSession(activity).showErrorDialog(activity, info.optString("host_description"));
                return;
            }
            // The surcharge arrives as a string, is parsed as a float and defaults to "0" when
            // absent. For example, transferAmount 500 with amount "5.90" gives a surcharge of 5.9
            // and a totalAmount of 505.9.
            activity.surchargeAmount = Float.parseFloat(serviceResponse.getJSONObject("data").getJSONObject("surcharge").optString("amount", "0"));
            // Both values are kept on the activity, and the two fields show them through string
            // concatenation, as in "505.9".
            activity.totalAmount = activity.transferAmount + activity.surchargeAmount;
            ((EditText) activity.findViewById(com.tornetro.oxigenwallet.R.id.ruppeSurcharge)).setText("" + activity.surchargeAmount);
            ((EditText) activity.findViewById(com.tornetro.oxigenwallet.R.id.edtState)).setText("" + activity.totalAmount);
        } catch (Exception e) {
            new UserSession(activity).showErrorDialog(activity, activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again));
        }
    }
}
