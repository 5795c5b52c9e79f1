/*
 * On each page start it loads ServerConfig again and checks the URL against its success and
 * failure addresses by prefix. On success it stops loading, records the payment with the POPTION
 * query parameter and asks the screen to fetch the wallet balance; the screen stays open here. On
 * failure it records the payment, toasts and finishes at once.
 */
package com.tornetro.oxigenwallet;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tornetro.oxigenwallet.core.ServerConfig;

/**
 * Watches the payment page for the gateway's return: the success address fetches the new wallet
 * balance, the failure address tells the user and closes the page.
 */
class PaymentWebViewClient extends WebViewClient {
    private final WebView_payment activity;

    PaymentWebViewClient(WebView_payment activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ServerConfig config = new ServerConfig();
        config.load(activity);
        String mode = Uri.parse(url).getQueryParameter("POPTION");
        if (url.startsWith(config.successURL)) {
            // stopLoading keeps the return page itself from being shown in the web view.
            view.stopLoading();
            activity.trackPayment("Success", mode, activity.amount);
            activity.fetchWalletInfo();
        } else if (url.startsWith(config.failureURL)) {
            view.stopLoading();
            activity.trackPayment("Failure", mode, activity.amount);
            Toast.makeText(activity, R.string.payment_failed, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
