/*
 * Forwards the raw biller-list body to BroadbandActivity's billersHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;

/** Hands the biller list to the screen's biller handler. */
class BillersResponseListener implements Response.Listener<String> {
    private final BroadbandActivity activity;

    BillersResponseListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Posting moves parsing onto the main looper. BillersHandler does not read the what value.
        activity.billersHandler.obtainMessage(1, response).sendToTarget();
    }
}
