/*
 * Turns the raw link-details reply into a message for the airtime screen's first handler.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The link's details (or the server's message) go to the first handler. */
class LinkDetailResponseListener implements Response.Listener<String> {
    private final AskAirTimeReceiver activity;

    LinkDetailResponseListener(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // A good reply goes as what 1 with the whole parsed object; a bad one as what 0 with the
        // server's message.
        activity.firstHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.ok(sr) ? sr : LinkReply.message(sr)).sendToTarget();
    }
}
