/*
 * Types SavedGiftCard's saved-cards call. Every argument except the screen goes unchanged to
 * VolleyStringRequest, which sends it with the given hash, time stamp and MAC key.
 */
package com.tornetro.oxigenwallet.giftcards;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed legacy GIFTCARD_GETUSERWISECARDS request of the saved gift cards. */
class GiftCardRequest extends VolleyStringRequest {

    GiftCardRequest(SavedGiftCard activity, int method, String url, String hash, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String body, String timeStamp, String macKey) {
        super(method, url, hash, listener, errorListener, body, timeStamp, macKey);
    }
}
