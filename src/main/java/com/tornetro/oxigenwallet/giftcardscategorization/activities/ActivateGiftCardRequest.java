/*
 * Types the activate call of the review-and-pay screen. The arguments other than the screen are
 * passed to VolleyStringRequest in the order received, and VolleyStringRequest handles the
 * sending.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed GIFTCARD_ACTIVATE request of the gift card's review-and-pay screen. */
class ActivateGiftCardRequest extends VolleyStringRequest {

    ActivateGiftCardRequest(GccGiftCardPayment activity, int method, String url, String hmac, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, String body, String encryptedKey, String requestMessage) {
        super(method, url, hmac, listener, errorListener, body, encryptedKey, requestMessage);
    }
}
