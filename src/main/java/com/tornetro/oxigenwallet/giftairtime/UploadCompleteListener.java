/*
 * Checks the reply to one attachment record: a failure shows the server's message, and a success
 * passes the type and its returned link to the metadata handler, which stores them and asks for
 * the next step.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** One attachment is recorded on the link. */
class UploadCompleteListener implements Response.Listener<String> {
    private final GiftUploadMetaData activity;
    private final String metaType;

    UploadCompleteListener(GiftUploadMetaData activity, String metaType) {
        this.activity = activity;
        this.metaType = metaType;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.errorHandler.obtainMessage(0, LinkReply.message(sr)).sendToTarget();
            return;
        }
        // A reply with no metadata object still records the type, with an empty link, so that step
        // is not sent again.
        activity.metadataHandler.obtainMessage(0, new String[]{metaType,
                sr.optJSONObject("metadata") == null ? "" : sr.optJSONObject("metadata").optString("link")}).sendToTarget();
    }
}
