/*
 * Turns a failed promo-code request into a what-0 message on PaymentPage's updateHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A promo code check that got no reply: the promo handler shows the network message. */
class PromoErrorListener implements Response.ErrorListener {
    private final PaymentPage activity;

    PromoErrorListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With what 0, UpdateHandler skips parsing and treats the code as not applied.
        activity.updateHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
