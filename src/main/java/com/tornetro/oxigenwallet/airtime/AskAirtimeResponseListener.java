/*
 * Parses the ask-airtime reply with LinkReply. A failed reply makes the screen editable again and
 * shows the server's message. A good reply hides the progress bar and opens the confirmation.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The request went out: the confirmation shows it. */
class AskAirtimeResponseListener implements Response.Listener<String> {
    private final AskUploadMetaData activity;

    AskAirtimeResponseListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject sr = LinkReply.parse(response);
        if (!LinkReply.ok(sr)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.messageBody.setEnabled(true);
            activity.walletHelper.showErrorDialog(activity, LinkReply.message(sr));
            // Returning here keeps a failed ask from ever reaching openConfirmation.
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.openConfirmation();
    }
}
