/*
 * Handles a network failure of the surcharge lookup on the bank review. It hides the progress bar
 * and shows the try-again dialog through a new UserSession; the surcharge and total fields are
 * left untouched.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.core.UserSession;

/** The surcharge lookup did not get through. */
class BankTransferErrorListener implements Response.ErrorListener {
    private final SendMoneyBankReviewActivity activity;

    BankTransferErrorListener(SendMoneyBankReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        new UserSession(activity).showErrorDialog(activity, activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again));
    }
}
