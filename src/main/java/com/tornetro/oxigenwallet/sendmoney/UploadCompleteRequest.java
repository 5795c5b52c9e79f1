/*
 * Passes every argument except the activity unchanged to VolleyStringRequest; the caller supplies
 * the signature, timestamp and key it computed for the body.
 */
package com.tornetro.oxigenwallet.sendmoney;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_UPLOADCOMPLETEMETADATA request. */
class UploadCompleteRequest extends VolleyStringRequest {

    UploadCompleteRequest(UploadMetaData activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
