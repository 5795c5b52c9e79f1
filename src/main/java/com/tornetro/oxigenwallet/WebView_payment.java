/*
 * Shows a load-money payment page in a WebView and can fetch the user's wallet details from the
 * server. onCreate reads the payment arguments from the launching intent and picks the base URL
 * from ServerConfig by payment option. It then signs the arguments with a hash built from the
 * stored binding key and the current time, and loads the resulting URL. fetchWalletInfo builds a
 * WALLET_INFO JSON request from user, transaction, device, channel and parameter objects, signs it
 * through RequestSigner and queues it with Volley, which hands the outcome to its listeners.
 * trackPayment reports a load-money event to analytics.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class WebView_payment extends BaseActivity {

	WebView webView;
	String pendingData;
	// Chooses the payment base URL: "pb" in any letter case uses pbPaymentUrl, and anything else
	// uses paymentUrl.
	private String pOption = "";
	private String requestType = "";
	String amount = "";
	UserSession walletHelper;
	ProgressBar progressBar;
	private String urlArgs = "";
	private String baseUrl = "";
	String[] unusedArray;
	String payload = "";
	String session = "";
	boolean isReady;
	ActionBar actionBar;
	private String couponCode = "";
	Context context = this;
	// Read from the "returtopage" extra; it defaults to false.
	boolean returnToPage=false;
	// Instantiate handler
	Handler handler = new PaymentHandler(this);

	public WebView_payment() {

	}

	// Sets only the context used for preferences and configuration; the no-argument constructor
	// keeps the activity itself as the context.
	public WebView_payment(Context context) {
		this.context = context;

	}

	/**
	 * Fetches wallet information
	 */
	final void fetchWalletInfo() {

		// The device id stays empty if the telephony lookup throws, and the request is still sent.
		String imei = "";

		try {

			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			imei = tm.getDeviceId();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Create user object
		JSONObject _user = new JSONObject();
		try {
			_user.put("mdn", walletHelper.getMobileNumber());
		} catch (JSONException exo) {
			exo.printStackTrace();
		}
		// Create transaction object
		JSONObject _txn = new JSONObject();
		try {
			// time_stamp is always the fixed string "0"; the request id comes from
			// RequestIdGenerator, seeded with the mobile number.
			_txn.put("time_stamp", "0");
			_txn.put("request_id", RequestIdGenerator
					.generate(walletHelper.getMobileNumber()));
			_txn.put("txn_description", "Get User name and balance for mobile "
					+ walletHelper.getMobileNumber());
		} catch (JSONException exo) {
			exo.printStackTrace();
		}
		// Create device object
		JSONObject _device = new JSONObject();
		try {

			_device.put("device_os", "Android");

			_device.put("device_os_version", Splash.androidVersion);
			_device.put("device_id", imei);
			_device.put("latitude", Splash.latitude);
			_device.put("longitude", Splash.longitude);
			_device.put("imei", Splash.imei);
			_device.put("model_name", Splash.deviceModel);

		} catch (JSONException exo) {
			exo.printStackTrace();
		}
		// Create channel object
		JSONObject _channel = new JSONObject();
		try {

			_channel.put("requester", "11");
			_channel.put("instrument", "3");
			_channel.put("channel_instance_id", "01");
		} catch (JSONException exo) {
			exo.printStackTrace();
		}
		// Create other parameters object
		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException exo) {
			exo.printStackTrace();
		}

		JSONObject cont = new JSONObject();
		try {
			cont.put("channel_info", _channel);
			cont.put("device_info", _device);
			cont.put("transaction_info", _txn);
			cont.put("user", _user);
			cont.put("params", params);
		} catch (JSONException exo) {
			exo.printStackTrace();
		}

		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("_service", "WALLET_INFO");
			requestObject.put("_version", "1.0");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		try {
			requestObject.put("service_request", cont);
		} catch (JSONException exo) {

		}

		DebugLog.log(
				"USER_PROFILE_INFO",
				requestObject.toString());
		String json = requestObject.toString();
		String url = "";
		ServerConfig config = new ServerConfig();
		config.load(context);
		// If walletInfoUrl is unset, the URL stays empty.
		if (config.walletInfoUrl != null)
			url = config.walletInfoUrl;
		// sign returns three strings, used in this order: HTTP method, content type and encrypted
		// body. The plain JSON is passed to the request along with them.
		String[] enc = RequestSigner.sign(requestObject.toString());
		String method = enc[0];
		String contentType = enc[1];
		String encryptedRequest = enc[2];

		VolleyStringRequest strRequest;

		// DefaultRetryPolicy(180000, 0, 1.0f) gives a 180-second timeout, no retries and no
		// backoff growth, so a slow server gets one long attempt.
		try {
			strRequest = new WalletInfoRequest2(this,
					Request.Method.POST, url, encryptedRequest,
					new WalletInfoSuccessListener2(this),
					new WalletInfoErrorListener2(this), json, contentType,
					method);

			// Setup retry policy
			strRequest
					.setRetryPolicy(new DefaultRetryPolicy(
							180000, 0, 1.0f));

			// Add request to queue
			ApplicationClass.getInstance().addToRequestQueue(
					strRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// Sends a "Loaded Money" event with the amount, status and mode; any exception is swallowed,
	// so analytics cannot interrupt the caller.
	public void trackPayment(String status, String mode, String amount) {

		try {
			Map<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("Amount", amount);
			eventMap.put("Status", status);
			eventMap.put("Payment Mode", mode);
			AnalyticsTracker.trackEvent("Loaded Money", eventMap);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		logScreenView("sv_load_money_pg");
		// If android platform is version 2.3 or later
		if (Build.VERSION.SDK_INT >= 9) {
			// Create StrictMode request policy
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			// Set the thread policy
			StrictMode.setThreadPolicy(policy);
		}

		try {

			actionBar = getSupportActionBar();
			if(actionBar != null)
				actionBar.hide();

			setupHeader(true, true, "Load Money");

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		Intent data=getIntent();

		try {
			walletHelper = new UserSession(context);
			// The other payment extras are read only when urlArgs is present; without it pOption
			// stays empty and the default payment URL is used.
			if (data.getStringExtra("urlArgs") != null) {
				urlArgs = data.getStringExtra("urlArgs");

				pOption = data.getStringExtra("pOption");
				requestType = data.getStringExtra("requestType");
				amount = data.getStringExtra("amount");
				couponCode = data.getStringExtra("couponcode");
				returnToPage = data.getBooleanExtra("returtopage", false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If pOption is null because its extra was missing, equalsIgnoreCase throws, the exception
		// is caught and baseUrl stays empty.
		try {
			// Instantiate server config class
			ServerConfig config = new ServerConfig();
			// Load server configuration
			config.load(context);

		
				if(pOption.equalsIgnoreCase("pb"))
					baseUrl = config.pbPaymentUrl;
				else
				baseUrl = config.paymentUrl;

		} catch (NullPointerException exo) {
			exo.printStackTrace();
		} catch (Exception exo) {
			exo.printStackTrace();
		}
		// PaymentWebViewClient receives this WebView's page events, and JavaScript is switched on
		// before the page loads.
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new PaymentWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);

		try {
			AppController.getInstance().prepare();
		} catch (Exception e2) {
		}

		// Build web view URL base
		String url = baseUrl + "MDN=";
		// Add mobile number
		if (walletHelper.getMobileNumber() != null) {
			url += walletHelper.getMobileNumber();
		}
		// Add separator
		url += "&";
		// Add data parameter
		url += "DATA=";
		// Add data arguments
		url += urlArgs;

		
		// urlArgs is both the DATA value in the URL and the input to the hash. With number M, args
		// A and option pb, the loaded URL is baseUrl followed by
		// MDN=M&DATA=A&POPTION=pb&eData=H&UTIME=T&ID=1, where H is the hash over the binding key,
		// A, the id 1 and the time T.
		String strReq = urlArgs;

		// Request id
		String iD = "1";
		// Fetching the time stamp for an request

		String time = String.valueOf(System.currentTimeMillis());
		// The AppBindingKey preference must exist: a null key makes the toString call below throw,
		// and nothing in this method catches it.
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Fetching the bindingkey
		String bindingKey = sharedPreferences
				.getString("AppBindingKey", null);

		// Generate the request hash
		String eData = walletHelper.generateHash(
				bindingKey.toString(), strReq.toString(), iD, time);
		DebugLog.log("Header>>>load money",
				"id  1  timeStr  " + time + " hash  " + eData);

		webView.getSettings().setJavaScriptEnabled(true);

		// Build complete request URL
		url = url +"&POPTION="+ pOption+"&eData=" + eData + "&UTIME=" + time + "&ID=" + iD;

		// Log complete URL
		DebugLog.log("<<<<<<<<wapUrl>>>>>", url);
		// Validate URL
		if (url != null) {
			try {
				// Get specified URL
				webView.loadUrl(url);
			} catch (Exception e) {
			}
		}
		
	
			
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		
		// Passes pause handling to the session helper on every pause.
		walletHelper.handlePause(context);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Load Money PG");
	}

}
