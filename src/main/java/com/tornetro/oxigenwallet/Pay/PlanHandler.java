/*
 * Handles the plan-list reply for RechargePlans on the main thread. It hides the progress bar,
 * parses the service response, and on host code "0" builds the type buttons, rows and adapter in
 * that order. Every other outcome goes to UserSession.showError.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tornetro.oxigenwallet.core.UserSession;

import org.json.JSONObject;

/**
 * The plan list: host code "0" shows the plan types as buttons (the first one picked) and its
 * plans in the list; any other code, or no reply, shows the reason.
 */
class PlanHandler extends Handler {
    private final RechargePlans activity;

    PlanHandler(RechargePlans activity) {
        // Binding to the main looper makes handleMessage run on the UI thread, where views may be
        // changed.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        // What 1 is the raw reply; what 0 is already the text to show.
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                // optString returns "" when host_code is missing, so such a reply counts as a
                // failure.
                if ("0".equals(info.optString("host_code"))) {
                    activity.parsePlans(reply.getJSONArray("plans"));
                    // Buttons are built after parsing, and rows after that, because each step
                    // reads what the one before it stored.
                    activity.buildPlanButtons();
                    activity.populateRows();
                    activity.planAdapter = new PlanAdapter(activity);
                    activity.planList.setAdapter(activity.planAdapter);
                    activity.planList.setOnItemClickListener((parent, view, position, id) -> activity.onPlanSelected(position));
                    // Returning here skips the error dialog on success.
                    return;
                }
                // Example: a reply with host_code "5" shows its host_description.
                message = info.optString("host_description");
            } catch (Exception e) {
                // A malformed reply shows the exception text.
                message = e.toString();
            }
        }
        new UserSession(activity).showError(activity, message);
    }
}
