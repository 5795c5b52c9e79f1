/*
 * Handles the upload-address reply. A failed host code ends the busy state and shows the server's
 * message. Otherwise the solvalix object is kept on the activity as responseJson and its
 * upload_url as tempValue; the upload threads and ResultHandler read both later.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONObject;

/** Where to upload the attachment and with which form fields; the upload runs on its thread. */
class MetadataUploadUrlResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    MetadataUploadUrlResponseListener(UploadMetaData activity) {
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
        activity.responseJson = sr.optJSONObject("solvalix");
        activity.tempValue = activity.responseJson.optString("upload_url");
        // A reply with params_url needs its form fields fetched from that address first. Without
        // one, the fields are already in responseJson and the upload starts at once.
        if (activity.responseJson.has("params_url"))
            activity.startUrlTask(activity.responseJson.optString("params_url"));
        else
            activity.startFileUpload();
    }
}
