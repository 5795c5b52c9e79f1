/*
 * Parses BroadbandActivity's questions and den plan replies on the main thread. On host code "0"
 * it builds the plan picker or the question form; host errors and parse failures are passed to
 * progbarHandler to be shown.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * What 1: a biller's questions, as the XML text the form parser reads; what 2: the utility plans
 * of a "den" biller. Host code "0" builds the form or the plan picker; any other code shows the reason.
 */
class QuestionsHandler extends Handler {
    private final BroadbandActivity activity;

    QuestionsHandler(BroadbandActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String message;
        try {
            JSONObject reply = new JSONObject((String) msg.obj).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            // A missing host_code reads as "" and falls through to the error path.
            if ("0".equals(info.optString("host_code"))) {
                if (msg.what == 2) {
                    // The plan path leaves the progress bar to populatePlans or to later code.
                    activity.populatePlans(reply.getJSONArray("plans"));
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    BroadbandActivity.handleQuestionString(activity, reply.getString("questions"));
                    // The amount field becomes editable only once the form exists.
                    activity.eamount.setEnabled(true);
                }
                // Returning here skips the error post on success.
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            message = e.toString();
        }
        // progbarHandler hides the spinner and shows the host description or the exception text.
        activity.progbarHandler.obtainMessage(0, message).sendToTarget();
    }
}
