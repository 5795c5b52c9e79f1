/*
 * When the change-password request fails, hides the progress bar, enables OK again so it can be
 * pressed once more, and shows the network-unavailable text as a long toast.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The change-password request did not get through. */
class PasswordErrorListener implements Response.ErrorListener {
    private final ChangePassword activity;

    PasswordErrorListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.okButton.setEnabled(true);
        Toast.makeText(activity, activity.getString(R.string.error_network_not_available), Toast.LENGTH_LONG).show();
    }
}
