/*
 * On any Volley failure of the ask-airtime call, undoes the ask screen's busy state: the progress
 * bar hides, the message box becomes editable again and the network error dialog appears, whatever
 * the real cause was.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The request did not go out. The screen says so and the user can try again. */
class AskAirtimeErrorListener implements Response.ErrorListener {
    private final AskUploadMetaData activity;

    AskAirtimeErrorListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.messageBody.setEnabled(true);
        activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.error_network_not_available));
    }
}
