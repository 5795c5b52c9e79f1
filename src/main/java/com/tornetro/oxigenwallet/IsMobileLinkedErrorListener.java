/*
 * Volley error side of Dashboard's link-status request: the error is dropped and the
 * analytics-profile update runs anyway, with paybackStatus and cardNumber left as they were.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Without a PAYBACK status the analytics profile still goes out. */
class IsMobileLinkedErrorListener implements Response.ErrorListener {
    private final Dashboard dashboard;

    IsMobileLinkedErrorListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dashboard.updateLocalyticsProfile();
    }
}
