/*
 * Handles a network failure of the favourite request. It hides the progress bar, which
 * FavouriteClickListener treats as the busy flag, so the favourite can be tried again, and shows
 * the network error.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The favourite was not saved. */
class SendMoneyErrorListener implements Response.ErrorListener {
    private final SendMoneyConfirmation activity;

    SendMoneyErrorListener(SendMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.session.showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
