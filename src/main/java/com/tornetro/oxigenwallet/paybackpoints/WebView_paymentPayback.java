/*
 * Opens the Payback page inside a full-screen, JavaScript-enabled WebView, passing the user's
 * mobile number as the MDN query parameter. onCreate reads the page address from
 * ServerConfig.paybackPageUrl, the mobile number from UserSession and a returnMenu flag from
 * default shared preferences. Page loads are handled by a GiftCardRequest set as the
 * WebViewClient.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;

@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class WebView_paymentPayback extends BaseActivity {

	UserSession helper;
	private String paymentUrl="";

	String pendingText = "";
	String pendingTextTwo = "";

	Context context = this;
	boolean returnMenu = false;
	
	private WebView webView;
	

	public WebView_paymentPayback() {

	}

	// Stores the given context in place of the activity itself for the later UserSession,
	// preference and ServerConfig lookups.
	public WebView_paymentPayback(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();

		setServiceName("sv_loyalty");

		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		try {
			helper = new UserSession(context);

			// getting data returnMenu
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Reads the "returnMenu1" key; an absent key gives false.
			returnMenu = settings.getBoolean("returnMenu1", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
		try {

			ServerConfig serverConfig = new ServerConfig();
			serverConfig.load(context);

			paymentUrl = serverConfig.paybackPageUrl;
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		webView = (WebView) findViewById(R.id.webView1);
		// Set before loadUrl so that the page's navigation goes through GiftCardRequest.
		webView.setWebViewClient(new GiftCardRequest(this));
	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		  
		  // With page address U and mobile number N the result is U?MDN=N; when there is no number
		  // it ends in "?MDN=". A null paybackPageUrl appears as the text null in this string.
		  String mDN = paymentUrl + "?";
		  String params = mDN + "MDN=";


		  if (helper.getMobileNumber() != null)
		  params = params + helper.getMobileNumber();
        	   
                  webView.getSettings().setJavaScriptEnabled(true);
                  
                  String p=params;
                                	 
                  	if (p != null) {
                  		try {
							webView.loadUrl(p);
						} catch (Exception e) {
						}
                  	}
	}
}
