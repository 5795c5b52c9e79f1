/*
 * Opens the RuPay base address from UrlManager in a WebView with JavaScript on, and hides the
 * progress bar once a page finishes loading. Back first steps back through the WebView's history
 * and closes the screen only when there is no page left to go back to.
 */
package com.tornetro.oxigenwallet.rupay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;

/** The RuPay card pages (screen id 21): the config reply's rupay_baseurl inside the app. */
public class RupayWebView extends BaseActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initialiseToolBar(true, getString(R.string.rupay_title));
        final ProgressBar progress = (ProgressBar) findViewById(R.id.progress_bar_webview);
        webView = (WebView) findViewById(R.id.onlineMerchantWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden after every page finishes loading, not only the first
                // one, and nothing shows it again.
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(UrlManager.getInstance(getApplicationContext()).getRupay_baseurl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
