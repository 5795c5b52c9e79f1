/*
 * Turns any failure of the MONEYTRANSFER_REQUEST into the generic network-unavailable message.
 */
package com.tornetro.oxigenwallet.myfavourit;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The favourite's MONEYTRANSFER_REQUEST did not get through. */
class ErrorListener implements Response.ErrorListener {
    private final MyFavrouteReview activity;

    ErrorListener(MyFavrouteReview activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley error gets the same text, whatever its cause; it goes through errorHandler
        // so the dialog is shown on the main thread.
        activity.errorHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
