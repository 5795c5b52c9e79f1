/*
 * Shows one web page, named by the intent extras, in a WebView under the app toolbar. A progress
 * bar stays up until a page finishes loading. The WebView's own history drives the back key, so
 * links followed inside the page are undone one at a time.
 */
package com.tornetro.base.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;

/**
 * A page of the app's web content (policies, terms, FAQ) inside the app: the "web_header" extra is
 * the title and "web_url" the page. Back walks the page history before leaving.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initialiseToolBar(true, getIntent().getStringExtra("web_header"));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_webview);
        webView = (WebView) findViewById(R.id.onlineMerchantWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Hides the spinner when any page finishes. Only onCreate makes the spinner visible, so
        // later in-page navigations load without it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Shown before loading starts, so that onPageFinished has something to hide.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Calls finish() directly rather than super.onBackPressed(), so the superclass's back
            // handling never runs here.
            finish();
        }
    }
}
