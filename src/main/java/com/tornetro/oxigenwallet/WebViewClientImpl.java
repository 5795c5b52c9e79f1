/*
 * Routes every link the partner page follows back into the same WebView. It also ties the
 * activity's progress bar to page loads: the bar is shown in onPageStarted and hidden in
 * onPageFinished.
 */
package com.tornetro.oxigenwallet;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the partner page's links in its WebView and shows the progress bar while a page loads. */
class WebViewClientImpl extends WebViewClient {
    private final AmazonWebView activity;

    WebViewClientImpl(AmazonWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the address here and returning true replaces the default handling, so a followed
        // link opens inside this WebView rather than in an outside app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
    }
}
