/*
 * Shows a web page inside the app. onCreate inflates the webview layout, locks the screen to
 * portrait, styles the action bar through setupActionBar and hides the my_toolbar view. It then
 * loads the "web_url" intent extra into a WebView that has JavaScript enabled and hands its page
 * events to WebViewClientImpl. The action bar title comes from the "web_header" extra, and the
 * back arrow and cancel button get listener objects that are given this activity.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class AmazonWebView extends BaseActivity {

	ProgressBar progressBar;
	// Holds this activity so the styler and resource lookups can take it as a Context.
	Context context = this;
	private WebView webView;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setupActionBar() {
		// When a step below throws, it is logged and skipped, so onCreate carries on with whatever
		// was set up.
		try {
			try {
				ActionBar actionBar = getSupportActionBar();

				ActionBarStyler actionBarStyler = null;
				actionBarStyler = new ActionBarStyler(context);

				try {
					actionBarStyler.applyStyle(actionBar);
				} catch (Exception e) {
					e.printStackTrace();
				}

				RelativeLayout relativeLayout = null;
				try {
					relativeLayout = (RelativeLayout) actionBar.getCustomView()
							.findViewById(R.id.header);
					relativeLayout.setBackgroundColor(context.getResources()
							.getColor(R.color.white_color));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// This lookup has no try of its own, so a missing custom view throws here and the
				// inner catch skips every later step, including the title and the progressBar
				// lookup.
				final ImageView backArrow = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
				backArrow.setVisibility(View.VISIBLE);
				backArrow.setOnClickListener(new WebViewBackListener(this));

				ImageButton imageButton = null;
				try {
					imageButton = (ImageButton) actionBar.getCustomView()
							.findViewById(R.id.cancel);
				} catch (Exception e) {
					e.printStackTrace();
				}

				/**
				 * Setting header text to String passed.
				 */
				try {
					String headerName = getIntent().getStringExtra("web_header");
					TextView headerText	= (TextView)actionBar.getCustomView().findViewById(R.id.title);
					headerText.setText(headerName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Found in the activity layout, not in the action bar's custom view.
				progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

				try {
					imageButton.setVisibility(View.VISIBLE);
					imageButton.setOnClickListener(new WebViewCancelListener(this));	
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

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// permitAll lifts StrictMode's thread checks for the main thread.
		if (android.os.Build.VERSION.SDK_INT >= 9) 
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			.permitAll().build());
		
		try {
			setupActionBar();
			// Hidden after styling, so the action bar's custom view is the header that shows.
			findViewById(R.id.my_toolbar).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getIntent();
		
		try {
			String url = getIntent().getStringExtra("web_url");
			
			webView = (WebView) findViewById(R.id.webView1);
			webView.setWebViewClient(new WebViewClientImpl(this));
			webView.getSettings().setJavaScriptEnabled(true);
			
			// With no "web_url" extra the WebView is set up but stays blank.
			if(url != null) {
				webView.loadUrl(url);
			}
			
		} catch (Exception e) {
		}
	}
}
