/*
 * Parses the reply with LinkReply and posts it to responseHandler with what 1 when LinkReply.ok
 * accepts it and 0 otherwise, so the handler shows either the name or the number.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The asked number's wallet details go to the review's handler. */
class UserInfoSuccessListener implements Response.Listener<String> {
    private final AskAirtimeReview activity;

    UserInfoSuccessListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        activity.responseHandler.obtainMessage(LinkReply.ok(sr) ? 1 : 0, sr).sendToTarget();
    }
}
