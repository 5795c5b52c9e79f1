/*
 * Parses the claim reply with LinkReply and posts it to SendAirtimeReceiverRecharge's
 * processLinkHandler. It sends what 1 with an empty text on success, or what 0 with the reply's
 * message, and the handler tells the two apart by what.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The claim's reply goes to the form's handler. */
class ProcessLinkSuccessListener2 implements Response.Listener<String> {
    private final SendAirtimeReceiverRecharge activity;

    ProcessLinkSuccessListener2(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        activity.processLinkHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.ok(sr) ? "" : LinkReply.message(sr)).sendToTarget();
    }
}
