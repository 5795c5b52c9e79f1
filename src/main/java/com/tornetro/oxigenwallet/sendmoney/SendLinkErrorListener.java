/*
 * Handles a network failure of the send or ask request. It hides the progress bar, which
 * OkButtonClickListener treats as the busy flag, re-enables the message field and shows the
 * network error, so Send can be tapped again.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The link was not sent. The screen says so and the user can try again. */
class SendLinkErrorListener implements Response.ErrorListener {
    private final UploadMetaData activity;

    SendLinkErrorListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.firstMetaData.setEnabled(true);
        activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
