/*
 * Only logs the failure of the sign-up OTP request, so nothing changes in the app's state.
 */
package com.tornetro.oxigenwallet.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.core.DebugLog;

/** The background sign-up OTP request did not get through; the sign-up screen can ask again. */
class OtpErrorListener implements Response.ErrorListener {
    private final OTPservice service;

    OtpErrorListener(OTPservice service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.log("OTPservice", String.valueOf(error));
    }
}
