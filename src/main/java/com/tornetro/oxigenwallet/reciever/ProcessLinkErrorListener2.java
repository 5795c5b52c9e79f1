/*
 * Handles a failed claim request from the recharge form.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The claim did not get through. */
class ProcessLinkErrorListener2 implements Response.ErrorListener {
    private final SendAirtimeReceiverRecharge activity;

    ProcessLinkErrorListener2(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Not shown here: the text goes as what 0 to processLinkHandler, which shows the recharge
        // form's failure.
        activity.processLinkHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
