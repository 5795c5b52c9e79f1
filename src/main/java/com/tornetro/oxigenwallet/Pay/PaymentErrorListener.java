/*
 * Turns a failed payment request into a what-0 message on PaymentPage's messageHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A payment that got no reply: the payment handler shows the network message. */
class PaymentErrorListener implements Response.ErrorListener {
    private final PaymentPage activity;

    PaymentErrorListener(PaymentPage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // What 0 carries display text; the success listener posts the raw reply as what 1.
        activity.messageHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
