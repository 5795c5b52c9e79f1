/*
 * Turns the raw link-details reply into a message for the receive-money screen's handler.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The link's details (or the server's message) go to the screen's handler. */
class LinkDetailSuccessListener implements Response.Listener<String> {
    private final RecieveMoneyConfirmation activity;

    LinkDetailSuccessListener(RecieveMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // A good reply goes as what 1 with the parsed object; otherwise as what 0 with the
        // message, which LinkDetailHandler shows in an error dialog.
        if (LinkReply.ok(sr))
            activity.linkDetailHandler.obtainMessage(1, sr).sendToTarget();
        else
            activity.linkDetailHandler.obtainMessage(0, LinkReply.message(sr)).sendToTarget();
    }
}
