/*
 * Receives an airtime request's details on the main thread. An open request (status "sent") goes
 * on to fetch its attachments; any other status hides the answer buttons and shows the server's
 * status message instead.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import org.json.JSONObject;

/** The link's details: an open request shows its attachments, an answered one its state. */
class FirstHandler extends Handler {
    private final AskAirTimeReceiver activity;

    FirstHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // For what 0 the object is the server's message, not details.
        if (msg.what == 0) {
            activity.userSession.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        // The whole reply is kept on the activity so later steps can read it.
        activity.responseJson = (JSONObject) msg.obj;
        JSONObject details = activity.responseJson.optJSONObject("details");
        // a request that was answered or ran out cannot be answered again
        if (!"sent".equals(details.optString("status"))) {
            activity.approvedButton.setVisibility(View.GONE);
            activity.skipButton.setVisibility(View.GONE);
            activity.headerText.setText(details.optString("status_message"));
            return;
        }
        // The request's service_type picks which attachments are fetched next.
        activity.getMetaDataDetail(details.optString("service_type"));
    }
}
