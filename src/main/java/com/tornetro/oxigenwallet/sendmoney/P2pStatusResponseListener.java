/*
 * Checks the P2P status reply before the link is created. A failed host code shows the server's
 * message. A send then faces two more checks, and each failure ends the same way: the progress bar
 * is hidden, the message field re-enabled and an error shown. An ask skips both checks, as does a
 * send whose reply has no solvalix object. createSolvalixLink runs only when nothing stopped the
 * send.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;
import org.json.JSONObject;

/** The P2P status: a send needs P2P allowed and the balance for the amount; then the link is created. */
class P2pStatusResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    P2pStatusResponseListener(UploadMetaData activity) {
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
        JSONObject status = sr.optJSONObject("solvalix");
        // sending needs P2P allowed and the amount (rupees) within the balance (paise)
        if ("0".equals(activity.isAskMoney) && status != null) {
            // p2p_enabled must be exactly "1"; a missing or different value counts as disabled.
            if (!"1".equals(status.optString("p2p_enabled"))) {
                activity.progressBar.setVisibility(View.GONE);
                activity.firstMetaData.setEnabled(true);
                activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.links_p2p_disabled));
                return;
            }
            // For example, amount "250" becomes 25000 paise, so a balance of 24999 stops the send
            // and 25000 lets it through. A missing balance reads as 0. The amount must be whole
            // rupees written as digits, because Long.parseLong accepts nothing else.
            if (Long.parseLong(activity.amount) * 100 > status.optLong("balance")) {
                activity.progressBar.setVisibility(View.GONE);
                activity.firstMetaData.setEnabled(true);
                activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.links_insufficient_balance));
                return;
            }
        }
        activity.createSolvalixLink();
    }
}
