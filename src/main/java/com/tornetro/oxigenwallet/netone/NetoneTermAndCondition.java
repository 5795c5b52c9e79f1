/*
 * Shows the terms page in a WebView. onCreate creates a UserSession, styles the action bar and
 * then calls loadTerms, each inside its own try, so a failure in one step is logged and the next
 * still runs. loadTerms loads ServerConfig, clears the WebView and opens ServerConfig.termsUrl
 * with JavaScript enabled. It keeps every followed link inside the same view.
 */
package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;

public class NetoneTermAndCondition extends BaseActivity {

    /**
     * Set to the activity at construction, so it is ready for UserSession, the styler and the
     * intents in onCreate.
     */
    Context         context    = this;
    UserSession     helper;
	WebView         webView;
	ProgressBar     progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.term_and_condition);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		try {
			helper = new UserSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Must run before loadTerms because it assigns progressBar. If that lookup fails,
			// progressBar stays null and loadTerms throws at setVisibility, which the catch below
			// logs.
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			loadTerms();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadTerms() {

		// load runs on a new instance before the static termsUrl is read further down.
		new ServerConfig().load(context);

		webView = (WebView) findViewById(R.id.termAndCondition);

		progressBar.setVisibility(View.VISIBLE);

		// History and cache, including the disk files, are cleared, so the page is fetched again
		// rather than shown from the cache.
		webView.clearHistory();
		webView.clearCache(true);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(ServerConfig.termsUrl);

		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView instead of handing the link to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		// Each UI step has its own catch that logs and moves on, so a missing view skips only that
		// step. A null cancel makes the last block throw, and that exception is logged too.
		try {
			try {
				ActionBar mActionBar = getSupportActionBar();
				ActionBarStyler actionbarStyler = new ActionBarStyler(context);
				try {
					actionbarStyler.style(mActionBar);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					RelativeLayout header = (RelativeLayout) mActionBar.getCustomView().findViewById(R.id.header);
					header.setBackgroundColor(context.getResources().getColor(R.color.white_color));

					progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ImageView view = (ImageView) mActionBar.getCustomView().findViewById(R.id.backArrow);
				view.setVisibility(View.VISIBLE);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

				ImageButton cancel = null;
				try {
					cancel = (ImageButton) mActionBar.getCustomView().findViewById(R.id.cancel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String titleString;
				try {
					titleString = context.getResources().getString(R.string.termandcon);

					TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.title);

					title.setText(titleString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					cancel.setVisibility(View.VISIBLE);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
