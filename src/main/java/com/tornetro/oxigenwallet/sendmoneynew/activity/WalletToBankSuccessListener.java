/*
 * Handles the wallet-to-bank reply. It hides the progress bar and shows host_description when
 * host_code is not "0"; otherwise it opens the receipt with the transaction number.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.core.UserSession;

import org.json.JSONObject;

/** The transfer is done: on to its receipt; else the server's reason. */
class WalletToBankSuccessListener implements Response.Listener<String> {
    private final SendMoneyBankReviewActivity activity;

    WalletToBankSuccessListener(SendMoneyBankReviewActivity activity) {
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
            JSONObject txn = serviceResponse.optJSONObject("transaction_info");
            // A reply without transaction_info still opens the receipt, with an empty number. A
            // reply that is not JSON, or that lacks service_response or response_info, shows the
            // try-again dialog instead.
            activity.openReceipt(txn == null ? "" : txn.optString("transaction_no"));
        } catch (Exception e) {
            new UserSession(activity).showErrorDialog(activity, activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again));
        }
    }
}
