/*
 * Handles a failed operator lookup for the recharge form.
 */
package com.tornetro.oxigenwallet.reciever;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** No operator came: the user picks one. */
class OperatorInfoErrorListener implements Response.ErrorListener {
    private final SendAirtimeReceiverRecharge activity;

    OperatorInfoErrorListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // what 0 with no object: the handler only hides the progress bar, so the spinners stay for
        // the user to set.
        activity.operatorInfoHandler.sendEmptyMessage(0);
    }
}
