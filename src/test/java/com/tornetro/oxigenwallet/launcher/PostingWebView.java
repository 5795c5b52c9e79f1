package com.tornetro.oxigenwallet.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's web view as the launcher hosts it, for a form that a page posts (postUrl, e.g. a
 * payment page's order form): the host sends the post over HTTP and, as a browser does, follows
 * the answer's refresh to the next address, telling the app's WebViewClient that the page starts.
 */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;\\s*url=([^\"]+)\"");
    @RealObject WebView real;
    private String postUrl;
    private byte[] postData;

    @Implementation
    protected void postUrl(String url, byte[] data) {
        postUrl = url;
        postData = data;
    }

    /** Sends the posts that the web views under root hold; returns whether there was one. */
    static boolean browse(View root) {
        if (root instanceof ViewGroup && !(root instanceof WebView)) {
            boolean any = false;
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) any |= browse(((ViewGroup) root).getChildAt(i));
            return any;
        }
        if (!(root instanceof WebView) || !(Shadow.extract(root) instanceof PostingWebView)) return false;
        PostingWebView web = Shadow.extract(root);
        if (web.postUrl == null) return false;
        String url = web.postUrl;
        byte[] data = web.postData;
        web.postUrl = null;
        try {
            HttpRequest post = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofByteArray(data)).build();
            Matcher next = REFRESH.matcher(HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString()).body());
            if (next.find() && web.getWebViewClient() != null) web.getWebViewClient().onPageStarted(web.real, next.group(1), null);
        } catch (Exception e) {
            System.out.println("(the web page " + url + " did not load: " + e + ")");
        }
        return true;
    }
}
