/*
 * Handles the server's reply about where an attachment goes: a failed reply unlocks the message
 * field and shows the server's text, while a good one stores the upload target on the activity and
 * starts the matching upload thread.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** Where to upload the attachment and with which fields; the upload runs on its thread. */
class MetadataUrlResponseListener implements Response.Listener<String> {
    private final AskUploadMetaData activity;

    MetadataUrlResponseListener(AskUploadMetaData activity) {
        this.activity = activity;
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
        activity.payloadObject = sr.optJSONObject("solvalix");
        activity.uploadUrl = activity.payloadObject.optString("upload_url");
        activity.metadataType = activity.payloadObject.optString("metadata_type");
        // A params_url means the form fields come as a separate document, which the URL task reads
        // first; without it, the fields are carried in the reply itself and the upload starts at
        // once.
        if (activity.payloadObject.has("params_url"))
            activity.startUrlTask();
        else
            activity.startUploadTask();
    }
}
