/*
 * Gives the coupon screen's redeem call its own VolleyStringRequest type: method, URL, hash,
 * listeners, body, time stamp and encoded data go unchanged to the superclass.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed legacy OXIEXTEND_VOUCHER request of the coupon screen. */
class CouponRedeemRequest extends VolleyStringRequest {

    CouponRedeemRequest(RedeemCouponActivity activity, int method, String url, String hash, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String body, String timeStamp, String encodedData) {
        super(method, url, hash, listener, errorListener, body, timeStamp, encodedData);
    }
}
