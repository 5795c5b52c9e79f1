/*
 * Handles the create-link reply: a failed reply sends the server's message to the error handler,
 * and a good one fills the activity's link fields and then starts the link update.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The new link: its code, address and expiry; then the friend and amount go on it. */
class CreateLinkListener implements Response.Listener<String> {
    private final GiftUploadMetaData activity;

    CreateLinkListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.errorHandler.obtainMessage(0, LinkReply.message(sr)).sendToTarget();
            return;
        }
        // The link's code, address and creation time sit under the solvalix key of the reply.
        JSONObject link = sr.optJSONObject("solvalix");
        activity.linkCode = link.optString("link_code");
        activity.link = link.optString("link");
        activity.fullUrl = link.optString("link");
        // The expiry is computed from the creation time the server returns.
        activity.expires = activity.calculateExpiry(link.optString("created"));
        // The update request starts only after the fields above are set.
        activity.linkRequest();
    }
}
