/*
 * When the upload-address request fails at the network level, posts the network-not-available text
 * to the gift screen's error handler, whatever the VolleyError says.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** No upload address came. The screen says so. */
class UploadUrlErrorListener implements Response.ErrorListener {
    private final GiftUploadMetaData activity;

    UploadUrlErrorListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The shape is what 0 with the text as obj, the same shape the reply listener uses for a
        // failed reply.
        activity.errorHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
