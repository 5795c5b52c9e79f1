/*
 * Handles the wallet-to-wallet reply on the upload screen. A failed reply re-enables the screen
 * and shows the server's message; a good one stores the transaction number and opens the
 * confirmation.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONObject;

/** The transfer went through: its transaction number goes to the confirmation. */
class WalletTransferResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    WalletTransferResponseListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.firstMetaData.setEnabled(true);
            activity.walletHelper.showErrorDialog(activity, LinkReply.message(sr));
            return;
        }
        JSONObject info = sr.optJSONObject("transaction_info");
        // A reply without transaction_info leaves transactionNumber empty rather than null, and
        // the confirmation still opens.
        activity.transactionNumber = info == null ? "" : info.optString("transaction_no");
        activity.openConfirmation();
    }
}
