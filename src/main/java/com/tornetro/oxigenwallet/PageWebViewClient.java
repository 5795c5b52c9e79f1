/*
 * Loads every link in the same WebView instead of handing it to another app, and returning true
 * marks the navigation as handled. When any page finishes, the screen's progress bar is hidden if
 * it exists.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the web page screen's links in its WebView and hides its progress bar once a page is loaded. */
class PageWebViewClient extends WebViewClient {
    private final WebviewActivity activity;

    PageWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
    }
}
