package com.tornetro.base.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The legacy screens' request: a text body (the JSON of a "_service" request) and the reply as
 * text. The signed form carries RequestSigner.sign's three values as the signature, timestamp
 * and key headers.
 */
public class VolleyStringRequest extends StringRequest {
    /** Set while a legacy screen waits for a request that its loader started. */
    public static boolean isLoaderClicked;

    private final Map<String, String> headers = new HashMap<>();
    private String requestBody;

    public VolleyStringRequest(int method, String url, String body, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.requestBody = body;
    }

    public VolleyStringRequest(int method, String url, String signature, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, String body, String timestamp, String key) {
        this(method, url, body, listener, errorListener);
        header("signature", signature);
        header("timestamp", timestamp);
        header("key", key);
    }

    private void header(String name, String value) {
        if (value != null) headers.put(name, value);
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /** The vector of a body that RequestSigner.encrypt encrypted. */
    public void setLanusAshSignature(String vector) {
        header("Lanus-Ash-Signature", vector);
    }

    /** The key of a body that RequestSigner.encrypt encrypted. */
    public void setLanusAunSignature(String key) {
        header("Lanus-Aun-Signature", key);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
