/*
 * Passes method, address, signature, listeners, body, timestamp and key unchanged to the shared
 * Volley string request, giving the coupon list fetch its own type.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed INTEGRATOR_INDEX getCoupons request of the coupon list. */
class CouponListRequest extends VolleyStringRequest {

    CouponListRequest(CouponduniaMainActivity activity, int method, String url, String signature, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
