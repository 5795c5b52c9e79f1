/*
 * Shows a web page inside the app. onCreate reads a title and a URL from the launching intent.
 * setupToolbar puts the title and a back arrow on the styled action bar, and loadWebPage loads the
 * URL into the WebView with JavaScript enabled and the progress bar visible. The webView field
 * that loadWebPage assigns is what onBackPressed later queries, so page history is walked before
 * the screen closes.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

public class WebviewActivity extends BaseActivity{

	WebView webView;
	ProgressBar progressBar;
	UserSession session;

	@SuppressLint("NewApi")
	public void setupToolbar(String title)
	{
		// The outer try logs any failure, such as a missing action bar or custom view, instead of
		// crashing. The inner tries let the styling, header colour and title each fail on their
		// own, but a failure at the back arrow skips the title step.
		try{
			ActionBar actionBar = this.getSupportActionBar();
			ActionBarStyler actionBarStyler = new ActionBarStyler(this);
			try
			{
				actionBarStyler.styleActionBar(actionBar);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				RelativeLayout header = (RelativeLayout) actionBar
						.getCustomView().findViewById(R.id.header);
				header.setBackgroundColor(getResources().getColor(
						R.color.white_color));
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
			backArrow.setVisibility(View.VISIBLE);
			backArrow.setOnClickListener(new BackArrowListener3(this));
			try
			{
				TextView titleTv =  ((TextView) actionBar.getCustomView().findViewById(R.id.title));
				titleTv.setText(title);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	public void loadWebPage(String url) {

		// The views are looked up here rather than in onCreate, so webView is only assigned once
		// this method runs; onBackPressed reads that same field.
		webView = (WebView) findViewById(R.id.onlineMerchantWebView);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		try {
			progressBar.setVisibility(View.VISIBLE);
			// The client is given this activity before the URL is loaded, so it receives the page
			// events for this load.
			webView.setWebViewClient(new PageWebViewClient(this));
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Goes back in the web history before leaving the screen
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
		setContentView(R.layout.activity_webview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The screen key here and the screen name tracked in onResume are fixed strings, the same
		// for whatever URL was passed in.
		setScreenKey("sv_load_money_imps");

		Intent intent = getIntent();
		// Both extras come from the caller; header feeds the toolbar title and url is handed to
		// loadWebPage.
		String header = intent.getStringExtra("web_header");
		String url = intent.getStringExtra("web_url");

		session = new UserSession(this);

		setupToolbar(header);

		try {
			// loadWebPage already catches its own exceptions; this outer try also covers the two
			// view lookups it does before its own try.
			loadWebPage(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
		tracker.trackScreen("Load Money IMPS");
	}
}
