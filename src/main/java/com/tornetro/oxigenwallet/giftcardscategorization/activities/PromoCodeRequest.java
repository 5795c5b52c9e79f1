/*
 * Subclass of VolleyStringRequest for the gift-card payment screen's promo-code call; it adds no
 * behaviour of its own.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed OXIEXTEND_PROMOCODE request of the gift card's review-and-pay screen. */
class PromoCodeRequest extends VolleyStringRequest {

    /**
     * Passes every argument except the activity on to VolleyStringRequest, in the same order.
     */
    PromoCodeRequest(GccGiftCardPayment activity, int method, String url, String hmac, Response.Listener<String> listener,
                     Response.ErrorListener errorListener, String body, String encryptedKey, String requestMessage) {
        super(method, url, hmac, listener, errorListener, body, encryptedKey, requestMessage);
    }
}
