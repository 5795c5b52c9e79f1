/*
 * Reads the create-link reply with LinkReply. A failure undoes the waiting state and shows the
 * reply's message, the same way the network error listener does.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONObject;

/** The new link: its code, address and expiry; then the recipient and amount go on it. */
class CreateLinkResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    CreateLinkResponseListener(UploadMetaData activity) {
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
        // The link details sit under the "solvalix" object. optString gives an empty string for
        // any key that is missing.
        JSONObject link = sr.optJSONObject("solvalix");
        activity.linkCode = link.optString("link_code");
        activity.link = link.optString("link");
        // link and fullUrl both take the reply's "link" value.
        activity.fullUrl = link.optString("link");
        activity.expires = activity.computeExpiryDate(link.optString("created"));
        // This runs only after the code, link and expiry are set, so the next step works with the
        // new link.
        activity.updateSolvalixLink();
    }
}
