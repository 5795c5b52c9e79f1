/*
 * Volley error callback for EnterTemporaryPassword's request. Whatever the kind of VolleyError, it
 * hides progressBar and shows the network-not-available text through showToast.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The temporary-password request did not get through. */
class ErrorListener implements Response.ErrorListener {
    private final EnterTemporaryPassword activity;

    ErrorListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showToast(activity.getString(R.string.error_network_not_available));
    }
}
