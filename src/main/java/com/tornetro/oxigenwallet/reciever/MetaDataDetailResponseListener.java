/*
 * Turns the raw attachments reply for an airtime request into a message for the screen's second
 * handler.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The attachments of the request go to the second handler. */
class MetaDataDetailResponseListener implements Response.Listener<String> {
    private final AskAirTimeReceiver activity;
    private final String imageIdentifier;

    MetaDataDetailResponseListener(AskAirTimeReceiver activity, String imageIdentifier) {
        this.activity = activity;
        // Kept with the listener; onResponse below does not read it.
        this.imageIdentifier = imageIdentifier;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // A good reply sends what 1 with the metadata array, which is null when the key is absent;
        // a bad one sends what 0 with the message.
        activity.secondHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.ok(sr) ? sr.optJSONArray("metadata") : LinkReply.message(sr)).sendToTarget();
    }
}
