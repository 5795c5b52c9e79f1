/*
 * Handles the receive-money screen's attachments reply right here, without a handler. Text items
 * are written into the message box, and every other item is downloaded on its own thread, whose
 * handler later shows it.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONArray;
import org.json.JSONObject;

/** The link's attachments: the message is shown, each file is fetched. */
class MetaDataDetailSuccessListener implements Response.Listener<String> {
    private final RecieveMoneyConfirmation activity;
    private final String serviceType;

    MetaDataDetailSuccessListener(RecieveMoneyConfirmation activity, String serviceType) {
        this.activity = activity;
        this.serviceType = serviceType;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before parsing, so the bar is gone on both the error and success paths.
        activity.progressBar.setVisibility(View.GONE);
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.session.showErrorDialog(activity, LinkReply.message(sr));
            return;
        }
        // A reply without "metadata" yields null, and the loop below then does nothing.
        JSONArray items = sr.optJSONArray("metadata");
        // Example: a "message" item and a "photo" item show the text and start one download.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String type = item.optString("metadata_type");
            // A message has no file; its text is shown inline, and a later message item replaces
            // an earlier one.
            if ("message".equals(type)) {
                activity.msgContainer.setVisibility(View.VISIBLE);
                activity.userMsgText.setText(item.optString("text"));
            } else {
                // Any other type, e.g. photo, video or audio, is fetched in the background with
                // its type passed along.
                activity.startMetaDataThread(item.optString("link"), type);
            }
        }
    }
}
