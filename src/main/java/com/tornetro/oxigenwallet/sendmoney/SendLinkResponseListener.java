/*
 * Handles the reply to the send or ask request. A failed host code ends the busy state and shows
 * the server's message. Otherwise it stores the transaction number, sets the type code and opens
 * the confirmation.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONObject;

/** The link went out: the confirmation shows it. */
class SendLinkResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    SendLinkResponseListener(UploadMetaData activity) {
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
        // An ok reply without transaction_info still reaches the confirmation, with an empty
        // transaction number.
        activity.transactionNumber = info == null ? "" : info.optString("transaction_no");
        // the confirmation tells a send (1) from an ask (2)
        activity.transactionType = "0".equals(activity.isAskMoney) ? "1" : "2";
        activity.openConfirmation();
    }
}
