/*
 * Reads the upload-address reply. A failed reply goes to the error handler. Otherwise the solvalix
 * object is kept in jsonData, the addresses are stored for the attachment's kind, and a background
 * route starts. With params_url, the positional route fetches the fields first; without it, the
 * fields come inline and the upload thread runs at once.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** Where to upload the attachment and with which fields; the upload of its kind runs on its thread. */
class UploadUrlListener implements Response.Listener<String> {
    private final GiftUploadMetaData activity;

    UploadUrlListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.errorHandler.obtainMessage(0, LinkReply.message(sr)).sendToTarget();
            return;
        }
        activity.jsonData = sr.optJSONObject("solvalix");
        String type = activity.jsonData.optString("metadata_type");
        String url = activity.jsonData.optString("upload_url");
        // Presence alone picks the route, so even an empty params_url goes the positional way.
        boolean positional = activity.jsonData.has("params_url");
        if ("photo".equals(type)) {
            activity.photoUploadUrl = url;
            activity.photoMetadataUrl = activity.jsonData.optString("params_url");
            if (positional) activity.startPhotoUploadUrlTask(); else activity.startPhotoUploadTask();
        } else if ("video".equals(type)) {
            activity.videoUploadUrl = url;
            activity.videoMetadataUrl = activity.jsonData.optString("params_url");
            if (positional) activity.startVideoUploadUrlTask(); else activity.startVideoUploadTask();
        } else {
            activity.videoUploadUrl = url;
            activity.audioMetadataUrl = activity.jsonData.optString("params_url");
            if (positional) activity.startAudioUploadUrlTask(); else activity.startAudioUploadTask();
        }
    }
}
