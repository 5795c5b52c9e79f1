/*
 * Hands all arguments unchanged to VolleyStringRequest, so signing, body and timestamp are the
 * caller's work, and the outcome goes to the given listeners.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_UPLOADCOMPLETEMETADATA request of the ask screen. */
class UploadMetadataRequest extends VolleyStringRequest {

    UploadMetadataRequest(AskUploadMetaData activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
