/*
 * Handles the upload-complete reply for one attachment, whose type was fixed when the listener was
 * built. A bad reply stops the chain and re-enables the screen. A good reply appends a
 * {metadata_type, link} entry to the shared metadataArray and sends NEXT to resultHandler for the
 * following step.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

/** One attachment is on the link; the next follows. */
class UploadCompleteResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;
    private final String metadataType;

    UploadCompleteResponseListener(UploadMetaData activity, String metadataType) {
        this.activity = activity;
        this.metadataType = metadataType;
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
        try {
            JSONObject item = new JSONObject();
            item.put("metadata_type", metadataType);
            // A reply without a "metadata" object still adds an entry, with an empty link.
            item.put("link", sr.optJSONObject("metadata") == null ? "" : sr.optJSONObject("metadata").optString("link"));
            activity.metadataArray.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NEXT is sent even if building the entry threw, so the chain still continues.
        activity.resultHandler.sendEmptyMessage(ResultHandler.NEXT);
    }
}
