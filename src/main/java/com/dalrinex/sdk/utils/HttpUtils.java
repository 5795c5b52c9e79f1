/*
 * Every network call in the SDK goes through post. It builds a form body from the map, swaps the
 * built-in service prefix for the configured address, and returns the body only on HTTP 200. Any
 * failure, including another status, a timeout or an exception, yields null, which callers treat
 * as the service being unreachable.
 */
package com.dalrinex.sdk.utils;

import android.content.Context;

import com.dalrinex.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Blocking form posts to the chat service. */
public class HttpUtils {
    static final String SERVICE = "https://api.chatservice.example";

    /** The service address: the setting niki_service_url stands for the built-in one. */
    static String address(String url) {
        Context context = SessionPrefs.context();
        // Only the prefix is replaced: a url made of SERVICE plus a path becomes the configured
        // base plus that same path. Without a context, or for any other url, the url is used
        // unchanged.
        if (context != null && url.startsWith(SERVICE)) return context.getString(R.string.niki_service_url) + url.substring(SERVICE.length());
        return url;
    }

    /**
     * Posts the parameters as a form (values as the caller gives them, already encoded where they
     * need it) and returns the reply body, or null when the call fails.
     */
    public static String post(String url, Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            // Keys and values are joined raw with no encoding, so callers must encode values that
            // can contain & or =. A null value is sent as an empty field.
            form.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address(url)).openConnection();
            connection.setConnectTimeout(15000);
            // The 30 second read timeout limits how long one long poll of the channel reader can
            // block.
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 returns null, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Logger.log("HttpUtils", url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
