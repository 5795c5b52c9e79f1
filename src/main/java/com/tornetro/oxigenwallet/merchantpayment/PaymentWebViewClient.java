/*
 * WebView client of MerchantPaymentAliveStore: loads every link inside the same WebView and hides
 * the screen's progress bar when a page finishes.
 */
package com.tornetro.oxigenwallet.merchantpayment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the store's pages in the screen's WebView and hides the progress bar once a page is in. */
class PaymentWebViewClient extends WebViewClient {
	private final MerchantPaymentAliveStore screen;

	PaymentWebViewClient(MerchantPaymentAliveStore screen) {
		this.screen = screen;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl stops the system from opening the link elsewhere.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		screen.progressBar.setVisibility(View.GONE);
	}
}
