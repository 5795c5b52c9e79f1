/*
 * Builds RechargePlans' signed plan-list request.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed GETRECHARGEPLANS request of the plan picker. */
class PlanRequest extends VolleyStringRequest {

    PlanRequest(RechargePlans activity, int method, String url, String signature, Response.Listener<String> listener,
                Response.ErrorListener errorListener, String body, String timestamp, String key) {
        // Every argument is passed unchanged to VolleyStringRequest.
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
