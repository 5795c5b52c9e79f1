/*
 * Turns the raw MONEYTRANSFER_REQUEST reply into a message for ResponseHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;

import org.json.JSONObject;

/** The favourite's MONEYTRANSFER_REQUEST reply goes to the response handler. */
class ResponseListener implements Response.Listener<String> {
    private final MyFavrouteReview activity;

    ResponseListener(MyFavrouteReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // LinkReply decides success and extracts the text; success posts what 1, anything else
        // what 0, with that text as the object either way.
        activity.responseHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, LinkReply.message(sr)).sendToTarget();
    }
}
