/*
 * Turns a failed plan-list request into a what-0 message on RechargePlans.handler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** No plan list: the picker's handler shows the network message. */
class PlanErrorListener implements Response.ErrorListener {
    private final RechargePlans activity;

    PlanErrorListener(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // PlanHandler shows what-0 text as the error without parsing it.
        activity.handler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
