/*
 * Handles any Volley failure of the OTP-creation call by showing the network-not-available message
 * through a new UserSession built on the held context.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.core.UserSession;

/** USER_CREATEOTP did not get through: the user is told to check the connection. */
public class CreateOtpErrorListener implements Response.ErrorListener {
    private final Context context;

    public CreateOtpErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected, so timeouts and server errors all get the same
        // message.
        new UserSession(context).showError(context, context.getString(R.string.error_network_not_available));
    }
}
