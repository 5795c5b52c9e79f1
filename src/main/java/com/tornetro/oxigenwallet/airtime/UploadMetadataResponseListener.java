/*
 * After a good reply to a record request, appends an entry of this listener's type to
 * metadataArray and posts NEXT, so SendHandler skips that step and moves on.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONException;
import org.json.JSONObject;

/** One attachment is on the link; the next follows. */
class UploadMetadataResponseListener implements Response.Listener<String> {
    private final AskUploadMetaData activity;
    /**
     * The type the entry is stored under; SendHandler's done() matches it against "message",
     * "photo", "video" and "audio".
     */
    private final String metadetail;

    UploadMetadataResponseListener(AskUploadMetaData activity, String metadetail) {
        this.activity = activity;
        this.metadetail = metadetail;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.messageBody.setEnabled(true);
            activity.walletHelper.showErrorDialog(activity, LinkReply.message(sr));
            return;
        }
        try {
            // A reply without a metadata object still records the step, with an empty link, so the
            // loop does not repeat it.
            activity.metadataArray.put(new JSONObject().put("metadata_type", metadetail)
                    .put("link", sr.optJSONObject("metadata") == null ? "" : sr.optJSONObject("metadata").optString("link")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.sendHandler.sendEmptyMessage(SendHandler.NEXT);
    }
}
