/*
 * Passes method, address, signature, listeners, body, timestamp and key unchanged to the shared
 * Volley string request, giving the coupon save its own request type.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed INTEGRATOR_INDEX saveCoupon request of the coupon list and the coupon's page. */
class CouponSaveRequest extends VolleyStringRequest {

    CouponSaveRequest(Context context, int method, String url, String signature, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
