/*
 * Loads each tapped address in the same view and returns true, telling the WebView this client
 * handled the navigation, so the link does not leave for another app.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the PAYBACK page's own links inside the page's web view. */
class GiftCardRequest extends WebViewClient {
    private final WebView_paymentPayback activity;

    GiftCardRequest(WebView_paymentPayback activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
