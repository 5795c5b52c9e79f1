/*
 * Checks the airtime reply with LinkReply's shared parsing; a refusal sends the server's message
 * to the error handler, and success signals the done handler with what 0.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The airtime link went out. */
class AirtimeListener implements Response.Listener<String> {
    private final GiftUploadMetaData activity;

    AirtimeListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.errorHandler.obtainMessage(0, LinkReply.message(sr)).sendToTarget();
            // Returning here means a refused reply never reaches the done handler.
            return;
        }
        activity.done.sendEmptyMessage(0);
    }
}
