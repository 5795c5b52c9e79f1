/*
 * Parses the decline reply with LinkReply and posts it to AskAirTimeReceiver's fifthHandler. It
 * sends what 1 with an empty text when the reply is ok, otherwise what 0 with the reply's message.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The decline's reply goes to the fifth handler. */
class RejectLinkResponseListener implements Response.Listener<String> {
    private final AskAirTimeReceiver activity;

    RejectLinkResponseListener(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        activity.fifthHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.ok(sr) ? "" : LinkReply.message(sr)).sendToTarget();
    }
}
