/*
 * Watches the merchant page's loads: a start at the configured success address closes the screen,
 * a finished load hides the progress, and a certificate error cancels the load.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornetro.oxigenwallet.core.ServerConfig;

/** The merchant's page is in: the progress goes; the success address closes the screen; a bad certificate stops the load. */
class OnlineMerchantWebViewClient extends WebViewClient {
    private final OnlineMerchantPaymentWevView activity;

    OnlineMerchantWebViewClient(OnlineMerchantPaymentWevView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new ServerConfig is created and loaded for every page start before the comparison.
        ServerConfig config = new ServerConfig();
        config.load(activity);
        // A prefix match: any address beginning with successURL, query string included, stops the
        // load and finishes the screen.
        if (url.startsWith(config.successURL)) {
            view.stopLoading();
            activity.finish();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() refuses the page on any certificate error, so its content is not shown.
        handler.cancel();
    }
}
