/*
 * Turns a failed questions request into a what-0 message on BroadbandActivity's progbarHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** No questions: the progress handler shows the network message. */
class QuestionsErrorListener2 implements Response.ErrorListener {
    private final BroadbandActivity activity;

    QuestionsErrorListener2(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // ProgressHandler hides the spinner and shows this text.
        activity.progbarHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
