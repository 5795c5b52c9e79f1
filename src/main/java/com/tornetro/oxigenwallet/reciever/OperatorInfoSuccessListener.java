/*
 * Turns the raw operator-lookup reply into a message for the recharge form's handler.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The operator and circle of the typed number go to the form. */
class OperatorInfoSuccessListener implements Response.Listener<String> {
    private final SendAirtimeReceiverRecharge activity;

    OperatorInfoSuccessListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // The operator_info object is sent in both cases; what decides whether the handler uses
        // it, and a missing key sends null.
        activity.operatorInfoHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, sr.optJSONObject("operator_info")).sendToTarget();
    }
}
