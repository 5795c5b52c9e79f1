/*
 * Handles the metadata reply for an airtime request on the main thread. A message with what 0
 * shows the error dialog; otherwise each item of the array is shown as text or passed on for
 * download.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the request's message and fetches each attached file. */
class SecondHandler extends Handler {
    private final AskAirTimeReceiver activity;

    SecondHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            activity.userSession.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        JSONArray items = (JSONArray) msg.obj;
        // A null array ends the loop at once, so nothing is shown apart from the hidden progress
        // bar.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String type = item.optString("metadata_type");
            if ("message".equals(type)) {
                activity.msgContainer.setVisibility(View.VISIBLE);
                activity.userMsgView.setText(item.optString("text"));
            } else {
                // Any other type, including the empty text that optString gives when metadata_type
                // is missing, is downloaded from its link and the type is handed on.
                activity.startDownload(item.optString("link"), type);
            }
        }
    }
}
