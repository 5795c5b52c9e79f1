/*
 * Shows the terms page from UrlManager in a JavaScript-enabled WebView, with a loader that is
 * hidden once the page finishes. When there is no network, a network error dialog is shown and
 * setup stops before the views are looked up. Links with http or https stay inside the WebView;
 * any other scheme is handed to the system as a VIEW intent.
 */
package com.tornetro.oxigenwallet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;

public class TermsAndConditions extends BaseActivity {
	
	WebView browser;
	RelativeLayout progress_bar_webview;

	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		initialiseToolBar(true, "Terms and Conditions");

		try {

			// The early return leaves browser and progress_bar_webview null, so initializeData
			// must only run after both are found below. An exception from the connectivity check
			// is printed and setup continues as if online.
			if (!ConnectivityUtils.isNetworkEnabled(this)) {
				showNetworkErrorDialog(true);
				return;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		browser = (WebView) findViewById(R.id.faqWebView);
		progress_bar_webview = (RelativeLayout) findViewById(R.id.progress_bar_webview);
		initializeData();
	}
	
	

	public void initializeData() {
		
		progress_bar_webview.setVisibility(View.VISIBLE);
		
		browser.setWebViewClient(new HelloWebViewClient());
		browser.getSettings().setJavaScriptEnabled(true);
		
		String app_tnc= UrlManager.getInstance(getApplicationContext()).getApp_tnc();

		browser.loadUrl(app_tnc);
	}
	
	private class HelloWebViewClient extends WebViewClient {

		/**
		 * Returning false lets the WebView load web links itself; a link such as mailto:x is sent
		 * to an external app instead.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http:") || url.startsWith("https:")) {
				return false;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// True stops the WebView from loading the non-web link, even when no app could open
			// it.
			return true;
		}

		//Hide loader once the page has loaded
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progress_bar_webview.setVisibility(View.GONE);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {			

			// The WebViewClient default cancels the load on any SSL error.
			super.onReceivedSslError(view, handler, error);

		}

	}

}
