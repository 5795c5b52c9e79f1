/*
 * A Volley error callback for the LoadMoney balance request: whatever the error is, it shows the
 * network-unavailable text through the screen's user session and leaves the screen open.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The balance call after a load did not get through: the screen says so. */
class PaymentErrorListener implements Response.ErrorListener {
    private final LoadMoney activity;

    PaymentErrorListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.userSession.showMessage(activity, activity.getString(R.string.error_network_not_available));
    }
}
