/*
 * Posts a successful questions reply to BroadbandActivity's addQuestionsHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the biller's questions (XML text) to the questions handler. */
class QuestionsResponseListener2 implements Response.Listener<String> {
    private final BroadbandActivity activity;

    QuestionsResponseListener2(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // What 1 makes QuestionsHandler build the question form.
        activity.addQuestionsHandler.obtainMessage(1, response).sendToTarget();
    }
}
