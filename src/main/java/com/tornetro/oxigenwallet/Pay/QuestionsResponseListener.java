/*
 * Posts a successful den plan-list reply to BroadbandActivity's addQuestionsHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the utility plan list to the questions handler, which fills the plan picker. */
class QuestionsResponseListener implements Response.Listener<String> {
    private final BroadbandActivity activity;

    QuestionsResponseListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 2 makes QuestionsHandler call populatePlans.
        activity.addQuestionsHandler.obtainMessage(2, response).sendToTarget();
    }
}
