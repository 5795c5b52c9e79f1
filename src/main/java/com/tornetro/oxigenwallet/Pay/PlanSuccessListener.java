/*
 * Posts a successful plan-list reply to RechargePlans.handler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the plan list to the picker's handler. */
class PlanSuccessListener implements Response.Listener<String> {
    private final RechargePlans activity;

    PlanSuccessListener(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 1 makes PlanHandler parse the reply.
        activity.handler.obtainMessage(1, response).sendToTarget();
    }
}
