/*
 * Passes the upload-address call straight to VolleyStringRequest. Method, address, signature,
 * listeners, body, timestamp and key are forwarded in the order given.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/** The signed SOLVALIX_GETMETADATAUPLOADURL request of the ask screen. */
class MetadataUrlRequest extends VolleyStringRequest {

    MetadataUrlRequest(AskUploadMetaData activity, int method, String url, String signature, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body, String timestamp, String key) {
        super(method, url, signature, listener, errorListener, body, timestamp, key);
    }
}
