/*
 * Thin VolleyStringRequest subclass whose constructor passes the method, URL, signature,
 * listeners, body, timestamp and key straight to the parent; all request behaviour comes from
 * VolleyStringRequest.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed OXIEXTEND_PROMOCODE request of the split-payment review. */
class PromoApplyRequest extends VolleyStringRequest {

    PromoApplyRequest(HybridPaymentsReview activity, int method, String url, String signature, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
