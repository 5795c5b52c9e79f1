/*
 * Turns any Volley failure of the biller-list call into a what-0 message on BroadbandActivity's
 * progbarHandler. It bypasses BillersHandler, since there is no body to parse.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** No biller list: the progress handler shows the network message. */
class BillersErrorListener implements Response.ErrorListener {
    private final BroadbandActivity activity;

    BillersErrorListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error detail is not read; the user sees only the generic network text.
        activity.progbarHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
