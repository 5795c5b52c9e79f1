/*
 * Handles a failed decline call: it hides the horizontal progress bar, found by id in the given
 * activity, and shows a network-unavailable dialog.
 */
package com.tornetro.oxigenwallet.reciever;

import android.app.Activity;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;

/** The decline did not get through. The screen says so. */
class RejectLinkErrorListener implements Response.ErrorListener {
    private final Activity activity;

    RejectLinkErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.findViewById(R.id.progress_horizontal).setVisibility(View.GONE);
        // Every VolleyError, whether a timeout or a server error, gets the same network text. A
        // new UserSession is built here because the listener holds only a plain Activity.
        new UserSession(activity).showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
