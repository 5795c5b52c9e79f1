/*
 * Handles a network failure of the P2P status request. It hides the progress bar, which
 * OkButtonClickListener treats as the busy flag, re-enables the message field and shows the
 * network error, so Send can be tapped again.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The P2P status did not come. The screen says so and the user can try again. */
class P2pStatusErrorListener implements Response.ErrorListener {
    private final UploadMetaData activity;

    P2pStatusErrorListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.firstMetaData.setEnabled(true);
        activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
