/*
 * Hides PersonalDetail's progress bar and shows the generic network-error toast for any
 * VolleyError, without looking at its status or body.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** USER_UPDATE did not get through. */
class UserUpdateErrorListener implements Response.ErrorListener {
    private final PersonalDetail activity;

    UserUpdateErrorListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.error_network_not_available), Toast.LENGTH_LONG).show();
    }
}
