/*
 * Checks the update-link reply with LinkReply. A good reply moves the upload chain on by sending
 * NEXT to resultHandler; anything else ends the chain.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import org.json.JSONObject;

/** The link holds recipient and amount: the attachments follow. */
class UpdateLinkResponseListener implements Response.Listener<String> {
    private final UploadMetaData activity;

    UpdateLinkResponseListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        // On failure this listener hides the progress bar and re-enables firstMetaData, because
        // the chain stops here; on success the bar stays up for the steps that follow.
        if (!LinkReply.ok(sr)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.firstMetaData.setEnabled(true);
            activity.walletHelper.showErrorDialog(activity, LinkReply.message(sr));
            return;
        }
        activity.resultHandler.sendEmptyMessage(ResultHandler.NEXT);
    }
}
