/*
 * Checks the update reply with LinkReply: on failure the screen is unlocked and shows the server's
 * message; on success SendHandler starts the first attachment step.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The link holds the request: the attachments follow. */
class UpdateLinkResponseListener implements Response.Listener<String> {
    private final AskUploadMetaData activity;

    UpdateLinkResponseListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.messageBody.setEnabled(true);
            activity.walletHelper.showErrorDialog(activity, LinkReply.message(sr));
            return;
        }
        // Posting NEXT lets SendHandler choose the first unrecorded step.
        activity.sendHandler.sendEmptyMessage(SendHandler.NEXT);
    }
}
