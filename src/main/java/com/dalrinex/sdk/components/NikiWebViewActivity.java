/*
 * Shows the page whose address arrives in the "url_string" intent extra inside a WebView, with a
 * progress bar that follows the load. A chrome client drives the bar. A view client reports "url
 * loaded" and "url failed" events with a seconds timestamp through the Mixpanel instance from
 * ChatManager, sets the window title, and closes the activity when a navigation targets a host
 * containing "niki.ai". WebView history survives recreation: onSaveInstanceState writes it into
 * the bundle and onCreate restores it instead of reloading.
 */
package com.dalrinex.sdk.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.os.Build;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.dalrinex.sdk.ChatManager;
import com.dalrinex.sdk.R;

import java.net.URI;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NikiWebViewActivity extends AppCompatActivity {

    String url;
    WebView webView;
    TextView titleView;

    /**
     * Stores the address under "url_string", the same key onCreate reads back, so callers should
     * build this activity's intent here rather than by hand.
     */
    public static Intent newIntent(Context context, String url) {
        Intent in = new Intent(context, NikiWebViewActivity.class);
        in.putExtra("url_string", url);
        return in;
    }

    public static String extractHost(String url) {
        String host;
        try {
            URI uri = new URI(url);
            host = uri.getHost();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            host = "Niki";
        }
        return host;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this runs ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niki_activity_webview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_webview);
        progressBar.setIndeterminate(false);
        url = getIntent().getStringExtra("url_string");
        webView = (WebView) this.findViewById(R.id.payment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        final String usrAgent = "Mozilla/5.0 (Linux; U;Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";
        webView.getSettings().setUserAgentString(usrAgent);
        // A fresh start loads the extra's URL; after recreation the bundle from
        // onSaveInstanceState restores the back stack and current page instead.
        if (savedInstanceState == null) {
            webView.loadUrl(url);
        } else {
            webView.restoreState(savedInstanceState);
        }
        webView.setWebChromeClient( new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress)
            {
                progressBar.setProgress(newProgress);
                // HONEYCOMB_MR1 is API 12, where View.animate exists, so newer devices fade the
                // bar out at 100. Alpha is reset to 1 on any lower value so a later navigation
                // shows the bar again; older devices toggle visibility instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    if (newProgress == 100) {
                        progressBar.animate().alpha(0);
                    } else {
                        progressBar.setAlpha(1);
                    }
                } else {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient( new WebViewClient () {
            public void onPageFinished(WebView view, String url)
            {
                // Any failure in tracking or titling is caught and printed so it never escapes the
                // WebView callback.
                try {

                    MixpanelAPI mixpanelAPI = ChatManager.getMixpanelApi();

                    JSONObject event = new JSONObject();
                    // Whole seconds as a string, with the remainder dropped, so 5,500 ms gives
                    // "5".
                    String time = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
                    try {
                        event.put("timestamp", time);
                        event.put("url", url);
                        mixpanelAPI.track("url loaded", event);
                    } catch (JSONException e) {
                        Log.e("RegisterActivity", "unexpected Json exception", e);
                    }

                    NikiWebViewActivity.this.setTitle(view.getTitle());
                    NikiWebViewActivity.this.titleView.setText(extractHost(url));
                    URL url1 = new URL(url);
                    if (url1.getHost().contains("niki.ai")) {
                        NikiWebViewActivity.this.finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Shows the WebView's error text as a toast, then reports the failing address with the
            // same timestamp format used for loaded pages.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(NikiWebViewActivity.this, description, Toast.LENGTH_SHORT).show();
                try {
                    MixpanelAPI mixpanelAPI = ChatManager.getMixpanelApi();
                    JSONObject event = new JSONObject();
                    String time = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
                    try {
                        event.put("timestamp", time);
                        event.put("url", failingUrl);
                        mixpanelAPI.track("url failed", event);
                    } catch (JSONException e) {
                        Log.e("RegisterActivity", "unexpected Json exception", e);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Uses contains, so "pay.niki.ai" matches. Returning the default WebViewClient result,
            // false, lets the WebView keep loading; only the activity is finished.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    URL url1 = new URL(url);
                    if (url1.getHost().contains("niki.ai")) {
                        NikiWebViewActivity.this.finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass save so the WebView's history sits in the same bundle that
        // onCreate passes to restoreState.
        webView.saveState(outState);
    }

}
