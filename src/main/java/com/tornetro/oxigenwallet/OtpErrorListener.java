/*
 * On a failed sign-up OTP request, hides the progress bar and shows the network-unavailable text
 * as a toast; the OTP dialog is not opened.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The sign-up OTP request did not get through. */
class OtpErrorListener implements Response.ErrorListener {
    private final SignUp activity;

    OtpErrorListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showToast(activity.getString(R.string.error_network_not_available));
    }
}
