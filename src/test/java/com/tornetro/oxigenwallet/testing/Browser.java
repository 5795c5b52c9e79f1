/*
 * Plays a browser through a payment page flow over plain HTTP. browse posts the packet to the
 * starting address. Then, up to five times, it either submits the page's first post form, with the
 * page's name/value pairs overlaid by the typed values, or follows a refresh url; it stops at the
 * first page that has neither. It returns the address of the last page fetched, and fetch makes
 * each single GET or form POST and returns the body as UTF-8 text.
 */
package com.tornetro.oxigenwallet.testing;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: what the browser does with a payment page. */
public final class Browser {
    private Browser() {}

    /**
     * Posts the packet to the page's address, fills the gateway's form with what the user types
     * there, submits it and follows the pages on; returns the address it ends at.
     */
    public static String browse(String url, String packet, Map<String, String> typed) throws Exception {
        String page = fetch(url, packet);
        // At most five hops, so a page that keeps redirecting ends the loop and its last address
        // is returned.
        for (int hops = 0; hops < 5; hops++) {
            Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
            // Matches url=... up to a closing quote, as in a meta refresh content attribute.
            Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(page);
            if (form.find()) {
                Map<String, String> fields = new LinkedHashMap<>();
                // Collects every name/value pair on the page, hidden or not; the LinkedHashMap
                // keeps page order, and a repeated name keeps its later value.
                Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
                while (hidden.find()) fields.put(hidden.group(1), hidden.group(2));
                // Typed values go in last, so they replace page fields of the same name.
                fields.putAll(typed);
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> f : fields.entrySet())
                    body.append(body.length() == 0 ? "" : "&").append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8));
                // url is reassigned inside the call, so the address returned is always the last
                // one fetched; the action is used as given, so it must be absolute for new URL.
                page = fetch(url = form.group(1), body.toString());
            } else if (refresh.find()) {
                // A refresh is followed with a GET: post is null.
                page = fetch(url = refresh.group(1), null);
            } else {
                return url;
            }
        }
        return url;
    }

    private static String fetch(String url, String post) throws Exception {
        URL u = new URL(url);
        // its address percent-encoded, as the browser sends it
        HttpURLConnection http = (HttpURLConnection) new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), null).toURL().openConnection();
        if (post != null) {
            // Setting doOutput makes HttpURLConnection send a POST; without a body it stays a GET.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a failing page ends browse with an
        // IOException.
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            in.transferTo(page);
            return page.toString(StandardCharsets.UTF_8);
        }
    }
}
