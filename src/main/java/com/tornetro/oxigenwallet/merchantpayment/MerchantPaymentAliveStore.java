/*
 * Shows a remote storefront page inside a WebView, held in portrait with the action bar hidden.
 * onCreate sets the layout and thread policy, then calls setupWebView, which binds the WebView and
 * progress bar, configures the page settings and loads baseUrl. onBackPressed then steps back
 * through the page history before closing the screen.
 */
package com.tornetro.oxigenwallet.merchantpayment;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;

public class MerchantPaymentAliveStore extends BaseActivity {
	ProgressBar progressBar;
	/**
	 * Fixed start page, loaded by setupWebView each time the activity is created.
	 */
	private final String baseUrl = "https://event.storefront.example/StoreServices/resources/walletweb/";

	private WebView webView;

	public void setupWebView() {
		webView = (WebView) findViewById(R.id.onlineMerchantWebView);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		try {
			progressBar.setVisibility(View.VISIBLE);
			webView.setWebViewClient(new PaymentWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// LOAD_NO_CACHE makes loads come from the network rather than from cached responses.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.loadUrl(baseUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_merchant_web_view);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// StrictMode exists from API level 9 on; the permitAll policy lets the main thread do disk
		// and network work without StrictMode reporting it.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		getSupportActionBar().hide();
		try {
			setupWebView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
