/*
 * Opens the gift card payment page in a full-screen WebView with JavaScript on. The URL is the
 * oxiface_cc_dc_url string resource followed by the "finalJson" extra. Page events go to
 * PaymentWebViewClient and touches to PaymentTouchListener, both given this activity. Alongside,
 * onCreate builds transactionParams from the keyword, question values and amount extras.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxisecurity.OxiSecurity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class GiftCardOnlinePayment extends BaseActivity {

	WebView webView;
	ServerConfig paymentSession;
	OxiSecurity security;
	String transactionParams="";
	String paymentOption="";
	String extraValue="";
	String amount="";
	String keyword="";
	private String finalUrl="";
	/**
	 * questionValues stays null unless the "questionValues" extra is present.
	 */
	String configValues[],questionValues[];
	Context context;
	UserSession appHelper;
	boolean pendingFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.online_payment);
		trackScreen("sv_gift_card_pg");

		context=this;
		appHelper=new UserSession(context);
		getSupportActionBar().hide();
		webView = (WebView) findViewById(R.id.webview);
		paymentSession = new ServerConfig();
		paymentSession.init(context);
		security=new OxiSecurity();
		configValues= appHelper.getSessionValues();

		Intent intent = getIntent();
		if(intent.getStringExtra("pOtion")!=null){
			paymentOption = intent.getStringExtra("pOtion");
		}
		if(intent.getStringArrayExtra("questionValues")!=null){
			questionValues = intent.getStringArrayExtra("questionValues");
		}
		if(intent.getStringExtra("amount")!=null){
			amount = intent.getStringExtra("amount");
		}

		if(intent.getStringExtra("keyword")!=null){
			keyword=intent.getStringExtra("keyword");
		}

		try {
			// keyword starts as "" and only a non-null extra replaces it, so the uppercase branch
			// always runs. The result has the shape "KEYWORD,q1,...,q9|amount": keyword "abc",
			// entries 1 to 9 "a".."i" and amount "500" give "ABC,a,b,c,d,e,f,g,h,i|500"; index 0
			// is not used.
			transactionParams=keyword!=null?keyword.toUpperCase():"";
			transactionParams+=",";
			// Needs at least ten entries; a null or shorter array throws, the catch below takes
			// it, and transactionParams stays as the uppercase keyword and a comma.
			transactionParams+=questionValues[1]+","+questionValues[2]+","+questionValues[3]+","+questionValues[4]+","+questionValues[5]+","+questionValues[6]+","+questionValues[7]+","+questionValues[8]+","+questionValues[9];
			transactionParams+="|";
			transactionParams+=amount;
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		webView.setWebViewClient(new PaymentWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// String concatenation appends the text "null" when the "finalJson" extra is absent.
		finalUrl =getResources().getString(R.string.oxiface_cc_dc_url)+intent.getStringExtra("finalJson");
		DebugLog.print("===========finalURL===============",finalUrl);
		try {
			Map<String, String> noCacheHeaders = new HashMap<String, String>(2);
			noCacheHeaders.put( "Pragma", "no-cache" );
			noCacheHeaders.put( "Cache-Control", "no-cache" );
			webView.loadUrl(finalUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new PaymentTouchListener(this) );

	}


	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}


}
