/*
 * Each time a page finishes loading, this client hides the progress and makes the Generate OTP
 * button visible; later loads set it visible again.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The store's page is in: the progress goes and Generate OTP shows. */
class OfflineMerchantWebViewClient extends WebViewClient {
    private final OfflineMerchantPaymentReview activity;

    OfflineMerchantWebViewClient(OfflineMerchantPaymentReview activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
        activity.generateOtpButton.setVisibility(View.VISIBLE);
    }
}
