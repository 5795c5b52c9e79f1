/*
 * Types the gift screen's signed upload-complete call. Every argument except the screen goes
 * unchanged to VolleyStringRequest, which sends it with the given signature, timestamp and key.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_UPLOADCOMPLETEMETADATA request of the gift screen. */
class UploadCompleteRequest extends VolleyStringRequest {

    UploadCompleteRequest(GiftUploadMetaData activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
