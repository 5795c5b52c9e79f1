/*
 * Parses the approval reply with LinkReply and posts it to AskAirTimeReceiver's fourthHandler.
 * When LinkReply.ok accepts the reply it sends what 1 with an empty text; otherwise it sends what
 * 0 with LinkReply.message.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The approval's reply goes to the fourth handler. */
class ProcessLinkResponseListener implements Response.Listener<String> {
    private final AskAirTimeReceiver activity;

    ProcessLinkResponseListener(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        activity.fourthHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.ok(sr) ? "" : LinkReply.message(sr)).sendToTarget();
    }
}
