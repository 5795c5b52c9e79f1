/*
 * Opens an online merchant's page in a WebView. The URL comes from a MerchantGetterSetter in the
 * "Obj" extra or, when that extra is absent, from the "mercahnturl" string extra. Back steps
 * through the WebView history before leaving the screen.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.webkit.WebView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.paymerchant.model.MerchantGetterSetter;

public class OnlineMerchantPaymentWevView extends BaseActivity {
	WebView webView;
	ActionBar actionBar;
	Context context = this;

	public void loadOnlineMerchantPage() {

		webView = (WebView) findViewById(R.id.onlineMerchantWebView);
		try {
			Intent intent = getIntent();
			MerchantGetterSetter merchant = (MerchantGetterSetter) intent
					.getSerializableExtra("Obj");
			String urlFromLink = "";
			// The string extra is read only when there is no merchant object, so a merchant's URL
			// always wins over a link URL.
			if (merchant == null) {
				urlFromLink = intent.getStringExtra("mercahnturl");
			}

			String url = "";
			try {
				url = merchant != null ? merchant.getOnlineMerchantURL() : urlFromLink;
				showProgress();
				webView.setWebViewClient(new OnlineMerchantWebViewClient(this));
				webView.getSettings().setJavaScriptEnabled(true);
				// With no merchant and no "mercahnturl" extra, url is null and nothing loads; the
				// progress shown above is not hidden here.
				if (url != null) {
					webView.loadUrl(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// webView is assigned in loadOnlineMerchantPage, which onCreate calls before any Back
		// press can arrive.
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
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		trackScreenView("sv_shop_online_detail");
		// Hide the default action bar
		try {
			actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
			setupHeader(true, false, "Shop Details");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			loadOnlineMerchantPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Merchant Details");
	}
}
