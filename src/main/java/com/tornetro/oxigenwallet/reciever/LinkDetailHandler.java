/*
 * Receives a money link's details on the main thread for the receive-money screen. A link still in
 * status "sent" goes on to fetch its attachments; any other status hides Approve and shows the
 * server's status message in the header.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import org.json.JSONObject;

/** The link's details: an open link shows its attachments, a closed one its state. */
class LinkDetailHandler extends Handler {
    private final RecieveMoneyConfirmation activity;

    LinkDetailHandler(RecieveMoneyConfirmation activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            // For what 0 the object is the server's message string.
            activity.session.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        // The whole reply is kept on the activity so later steps can read it.
        activity.details = (JSONObject) msg.obj;
        JSONObject details = activity.details.optJSONObject("details");
        // a link that was claimed, declined or ran out cannot be claimed again
        if (!"sent".equals(details.optString("status"))) {
            // Only the Approve button exists here; Decline stays visible and just closes the
            // screen.
            activity.approveButton.setVisibility(View.GONE);
            activity.headerText.setText(details.optString("status_message"));
            return;
        }
        // The link's service_type decides which attachments are fetched next.
        activity.getMetaDataDetail(details.optString("service_type"));
    }
}
