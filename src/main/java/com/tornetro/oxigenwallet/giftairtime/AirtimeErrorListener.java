/*
 * When the airtime request fails, posts the network-unavailable text as message 0 to the gift
 * screen's error handler for the screen to show.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The airtime did not go out. The screen says so. */
class AirtimeErrorListener implements Response.ErrorListener {
    private final GiftUploadMetaData activity;

    AirtimeErrorListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.errorHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
