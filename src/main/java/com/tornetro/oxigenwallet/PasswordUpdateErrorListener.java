/*
 * When the password update request fails, hides the horizontal progress, logs the reset event as
 * failed and shows the network-unavailable toast; the screen stays open.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** USER_UPDATEPASSWORD did not get through. */
class PasswordUpdateErrorListener implements Response.ErrorListener {
    private final EnterNewPassword activity;

    PasswordUpdateErrorListener(EnterNewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.horizontalProgress.setVisibility(View.GONE);
        activity.logPasswordResetEvent(false);
        Toast.makeText(activity, activity.getString(R.string.error_network_not_available), Toast.LENGTH_LONG).show();
    }
}
