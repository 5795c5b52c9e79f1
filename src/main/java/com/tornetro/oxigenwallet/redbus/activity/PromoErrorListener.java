/*
 * Volley error callback for the promo request. It ignores the error's details and posts what 0
 * with the network-unavailable text to promoHandler, which clears the promo and shows that text
 * under the code.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** A promo code request that got no reply: the handler shows the network message. */
class PromoErrorListener implements Response.ErrorListener {
    private final RedBusPaymentActivity activity;

    PromoErrorListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.promoHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget();
    }
}
