/*
 * Replaces WebView under Robolectric so the app's page loads and posts really go over HTTP to
 * local servers. postUrl and loadUrl only record a pending request. browse later walks a view
 * tree, takes each pending request and opens it, following 3xx redirects and meta refreshes while
 * calling the app's WebViewClient at each step. submit reads the shown page's first form, merges
 * in typed values and records the result as the next pending request, so a browse must follow each
 * submit.
 */
package com.tornetro.oxigenwallet.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's web view as the launcher hosts it, for a page on this machine that the app posts
 * (postUrl, e.g. a payment page's order form) or loads by its address (loadUrl): the host sends the
 * request over HTTP and, as a browser does, follows a redirect or the answer's refresh to the next
 * address, telling the app's WebViewClient as a web view does (the page starts and finishes, and
 * the client may take a next address itself). A page's form is filled and sent by {@link #submit}.
 */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    /**
     * Catches only a refresh written with double quotes and attributes in this order; group 1 is
     * the next address.
     */
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;\\s*url=([^\"]+)\"");
    /**
     * Lazy matching takes the first form: group 1 holds its attributes and group 2 its body.
     */
    private static final Pattern FORM = Pattern.compile("<form([^>]*)>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>", Pattern.CASE_INSENSITIVE);
    @RealObject WebView real;
    /**
     * A pending request waits here until browse sends it; null data means a GET.
     */
    private String postUrl;
    private byte[] postData;
    /** The page shown (its address and HTML), and whether the app stopped the load. */
    private String pageUrl, page;
    /**
     * Set by stopLoading, cleared at each open and checked after onPageStarted and after each
     * answer.
     */
    private boolean stopped;

    @Implementation
    protected void postUrl(String url, byte[] data) {
        postUrl = url;
        postData = data;
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Only http and https addresses are queued, and postData is cleared so a load after a post
        // is sent as a GET.
        super.loadUrl(url);
        if (url != null && url.startsWith("http")) postUrl = url;
        postData = null;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url != null && url.startsWith("http")) postUrl = url;
        postData = null;
    }

    @Implementation
    protected void stopLoading() {
        // Stops the current load at its next check instead of cancelling a request already in
        // flight.
        stopped = true;
    }

    /** Sends the posts and loads that the web views under root hold; returns whether there was one. */
    static boolean browse(View root) {
        // WebView is itself a ViewGroup, so it is excluded here. The |= keeps walking after a hit,
        // so every web view's request is sent.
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
        // Cleared before open, so a load the client starts during open stays queued for the next
        // browse.
        web.postUrl = null;
        web.open(url, data);
        return true;
    }

    /**
     * Fills the form of the page shown in a web view under root with the values given (its hidden
     * fields as they are) and sends it to its action as its method says; returns where, or null.
     */
    static String submit(View root, Map<String, String> typed) {
        if (root instanceof ViewGroup && !(root instanceof WebView)) {
            String sent = null;
            // Stops at the first web view whose page holds a form.
            for (int i = 0; sent == null && i < ((ViewGroup) root).getChildCount(); i++) sent = submit(((ViewGroup) root).getChildAt(i), typed);
            return sent;
        }
        if (!(root instanceof WebView) || !(Shadow.extract(root) instanceof PostingWebView)) return null;
        PostingWebView web = Shadow.extract(root);
        Matcher form = web.page == null ? null : FORM.matcher(web.page);
        if (form == null || !form.find()) return null;
        Map<String, String> fields = new LinkedHashMap<>();
        for (Matcher input = INPUT.matcher(form.group(2)); input.find(); ) {
            String name = attr(input.group(1), "name"), value = attr(input.group(1), "value");
            // An input without a value sends an empty string, and a repeated name keeps the later
            // value.
            if (name != null) fields.put(name, value == null ? "" : value);
        }
        // Typed values replace same-named fields and new names are added after them. The
        // LinkedHashMap keeps the page's order.
        fields.putAll(typed);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet())
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(f.getValue().replace("&amp;", "&"), StandardCharsets.UTF_8));
        String action = attr(form.group(1), "action");
        // A relative action resolves against the page's address, and a missing action sends the
        // form back to the page itself.
        String url = uri(web.pageUrl).resolve(uri(action == null || action.isEmpty() ? web.pageUrl : action.replace("&amp;", "&"))).toString();
        boolean post = "post".equalsIgnoreCase(attr(form.group(1), "method"));
        // A GET replaces any query in the action: "/pay?x=1" with field a=1 becomes "/pay?a=1".
        web.postUrl = post ? url : url.replaceAll("\\?.*", "") + "?" + body;
        web.postData = post ? body.toString().getBytes(StandardCharsets.UTF_8) : null;
        return web.postUrl + (post ? " (" + String.join(", ", fields.keySet()) + ")" : "");
    }

    /** Loads the page (a post when data is given) and the pages it sends the browser on to. */
    private void open(String url, byte[] data) {
        // A plain WebViewClient is used when the app set none, so the callbacks still run.
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        stopped = false;
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(uri(url));
            if (data != null) request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofByteArray(data));
            // At most ten hops are followed; any further hop is dropped without a message.
            for (int hops = 0; hops < 10; hops++) {
                String host = uri(url).getHost();
                // Only loopback hosts are requested; any other address is reported and skipped.
                if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
                    System.out.println("(the web page " + url + " is not on this machine: the host does not load it)");
                    return;
                }
                client.onPageStarted(real, url, null);
                // The client may call stopLoading or finish the activity inside onPageStarted.
                if (stopped || closed()) return;
                // java.net.http does not follow redirects by default, so this loop handles 3xx
                // answers itself.
                HttpResponse<String> answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
                String next = answer.headers().firstValue("Location").orElse(null);
                // A redirect's body is never kept as the page, and onPageFinished is not called
                // for it.
                boolean redirect = answer.statusCode() / 100 == 3 && next != null;
                if (!redirect) {
                    pageUrl = url;
                    page = answer.body();
                    client.onPageFinished(real, url);
                    Matcher refresh = REFRESH.matcher(page);
                    next = refresh.find() ? refresh.group(1) : null;
                    if (next == null) System.out.println("(web page " + url.replaceAll("\\?.*", "?...") + ": " + shown(page) + ")");
                }
                if (next == null || stopped || closed()) return;
                // A relative Location or refresh address resolves against the current address.
                final String to = uri(url).resolve(uri(next)).toString();
                if (client.shouldOverrideUrlLoading(real, new WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse(to); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return redirect; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
                })) return;
                // Every hop after the first is a GET, so a post body is never re-sent.
                request = HttpRequest.newBuilder(uri(url = to));
            }
        } catch (Exception e) {
            // A failed load leaves the previous page and its form in place.
            System.out.println("(the web page " + url + " did not load: " + e + ")");
        }
    }

    /** Whether the screen of this web view is closing (its page goes with it). */
    private boolean closed() {
        // Unwraps ContextWrapper layers until an Activity is found; with none found, the page
        // counts as open.
        Context c = real.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity && ((Activity) c).isFinishing();
    }

    /** The page's text and the names of the fields its form waits for, as the person sees them. */
    private static String shown(String html) {
        StringBuilder fields = new StringBuilder();
        for (Matcher input = INPUT.matcher(html); input.find(); ) {
            String type = attr(input.group(1), "type"), name = attr(input.group(1), "name");
            if (name != null && !"hidden".equalsIgnoreCase(type) && !"submit".equalsIgnoreCase(type)) fields.append(' ').append(name);
        }
        // Drops the head and all tags, collapses whitespace and keeps the first 200 characters.
        String text = html.replaceAll("(?s)<head.*?</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        return (text.length() > 200 ? text.substring(0, 200) + "..." : text) + (fields.length() > 0 ? "; form fields:" + fields : "");
    }

    /** The address as a browser sends it: characters that an address may not hold are percent-encoded. */
    private static URI uri(String url) {
        StringBuilder s = new StringBuilder();
        // Bytes at 0x80 and above, which are negative in Java, and the listed characters are
        // percent-encoded, so a space becomes %20 and é becomes %C3%A9.
        for (byte b : url.trim().getBytes(StandardCharsets.UTF_8))
            s.append(b < 0 || " \"<>\\^`{|}".indexOf(b) >= 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        return URI.create(s.toString());
    }

    private static String attr(String tag, String name) {
        // Reads only double-quoted values. The \b keeps "name" from matching inside "username".
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }
}
