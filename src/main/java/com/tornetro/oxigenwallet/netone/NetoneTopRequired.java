/*
 * Shows how much top-up is required next to the current wallet balance, and can ask the server to
 * create a virtual card for a given amount. onCreate wires the screen in a fixed order: session
 * and wallet balance first, then setupActionBar, which also finds the progress bar, then
 * bindViews. createVirtualCard builds a nested JSON envelope, signs its exact text with
 * RequestSigner and posts it through the app-wide Volley queue. The reply arrives asynchronously
 * in response and error listeners that hold this activity. Those listeners and the button and
 * back/cancel listeners share this activity's fields.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;

import org.json.JSONException;
import org.json.JSONObject;

public class NetoneTopRequired extends BaseActivity {
	/**
	 * Set to this in onCreate. ServerConfig.load and setupActionBar read it, so neither works
	 * before onCreate has run.
	 */
	Context context;
	private String lastCardAmount = "";
	private String lastOwAmount = "";
	private String lastRequestId = "";
	float finalCardAmount = 0;
	float finalOwAmount = 0;
	public static String finalCardAmountKey = "KEY_FINAL_CARD_AMOUN";
	public static String finalOwAmountKey = "KEY_FINAL_OW_AMOUNT";
	TextView topUpValueText;
	TextView owCurrentValueText;
	TextView lowBalanceText;
	Button okButton;
	ProgressBar progressBar;
	float topUpAmount = 0;
	float owAmount = 0;

	public static String emptyText = "";
	String[] cardDetails;
	UserSession serviceClient;
	/**
	 * The WalletBalance singleton, fetched in onCreate before bindViews reads its balance text.
	 */
	WalletBalance owBalance;

	/**
	 * Result is not returned: the request is queued and the outcome goes to
	 * VirtualCardResponseListener or VirtualCardErrorListener. The same cardAmount string is
	 * written to Wallet.Amount, Wallet.VirtualVisaRequest.Amount and integrator_info.amount. Each
	 * put has its own try, so one failing key does not stop the others from being added.
	 */
	final void createVirtualCard(String cardAmount) {
		// Get the requestID for this request
		String requestId = System.currentTimeMillis() + "";

		// progressBar is assigned at the end of setupActionBar, so that must have run before this
		// call.
		progressBar.setVisibility(View.VISIBLE);
		/*
		 * Get the phone's device Id via TelephonyManager
		 */
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Stays empty when reading the device id throws SecurityException for lack of permission.
		// If getDeviceId returns null, org.json's put with a null value drops device_id from
		// device_info instead of writing it.
		String deviceId = "";
		try {
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		JSONObject jsonOb = new JSONObject();
		JSONObject timeStampOb = new JSONObject();
		JSONObject deviceInfoOb = new JSONObject();
		JSONObject channelInfoOb = new JSONObject();
		JSONObject paramsOb = new JSONObject();
		JSONObject walletOb = new JSONObject();
		// Created inside the try below, so if that block fails before assignment,
		// Wallet.VirtualVisaRequest is put with null and left out.
		JSONObject virtualCardObject = null;
		JSONObject user = new JSONObject();

		try {
			user.put("mdn", serviceClient.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();

		try {
			// time_stamp is sent as the string "0", not the signer's timestamp.
			transaction_info.put("time_stamp", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			transaction_info.put("request_id", System.currentTimeMillis());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			transaction_info.put("txn_description", "Check Registered with Virtual Visa");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Every device_info value is a fixed literal except device_id.
		try {
			deviceInfoOb.put("device_os", "IOS");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			deviceInfoOb.put("device_os_version", "4.4.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			deviceInfoOb.put("device_id", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// channel_info and params carry only fixed literals; param_1 through param_5 are all empty
		// strings.
		try {
			channelInfoOb.put("requester", "11");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			channelInfoOb.put("instrument", "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			channelInfoOb.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			paramsOb.put("param_1", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			paramsOb.put("param_2", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			paramsOb.put("param_3", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			paramsOb.put("param_4", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			paramsOb.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Wallet repeats the requester and instrument codes from channel_info and adds the MDN
		// from the session.
		try {
			walletOb.put("Requester", "11");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			walletOb.put("RequestID", requestId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			walletOb.put("Instrument", "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			walletOb.put("MDN", serviceClient.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			walletOb.put("Param1", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			walletOb.put("Param2", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			walletOb.put("Param3", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			walletOb.put("Amount", cardAmount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			virtualCardObject = new JSONObject();
			virtualCardObject.put("Amount", cardAmount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			walletOb.put("VirtualVisaRequest", virtualCardObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		DebugLog.log("Creating card for " + cardAmount);

		// Names the integrator service target and pays by wallet for the same amount as the card.
		JSONObject integrator_info = new JSONObject();
		try {
			integrator_info.put("merchant_name", "VirtualE");
			integrator_info.put("service_type", "payment");
			integrator_info.put("payment_mode", "WALLET");
			integrator_info.put("amount", cardAmount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			jsonOb.put("channel_info", channelInfoOb);
			jsonOb.put("device_info", deviceInfoOb);
			jsonOb.put("transaction_info", transaction_info);
			jsonOb.put("user", user);
			jsonOb.put("Wallet", walletOb);
			jsonOb.put("params", paramsOb);
			jsonOb.put("integrator_info", integrator_info);
			// Reassigned here, so if an earlier put in this block throws, the empty object created
			// at the top is what gets serialized, signed and sent.
			timeStampOb = new JSONObject();
			timeStampOb.put("_service", "INTEGRATOR_INDEX");
			timeStampOb.put("_version", "1.0");
			timeStampOb.put("service_request", jsonOb);
			DebugLog.log(" service_response before excp " + timeStampOb.toString());
		} catch (JSONException e) {
			DebugLog.log(" service_response excp " + e);
			e.printStackTrace();
		}
		// The body sent in the POST. It is taken from the same unchanged object that is signed
		// below, so body and signature cover identical text.
		String responseStr = timeStampOb.toString();
		// Stays empty when the loaded config has no serviceUrl.
		String url = "";
		ServerConfig server = new ServerConfig();
		server.load(context);
		if (server.serviceUrl != null) {
			url = server.serviceUrl;
		}

		// The array is read by position as key name, signature, timestamp; a different order from
		// the signer would send wrong headers.
		String[] headerArray = RequestSigner.sign(timeStampOb.toString());
		String keyName = headerArray[0];
		String signature = headerArray[1];
		String timeStamp = headerArray[2];
		try {
			VolleyStringRequest crBalance = new VirtualCardRequest(this, com.android.volley.Request.Method.POST, url,
					timeStamp, new VirtualCardResponseListener(this), new VirtualCardErrorListener(this), responseStr,
					signature, keyName);
			// Timeout is 180 × 1000 = 180000 ms with 0 retries, so a slow POST is never resent.
			// The backoff multiplier has no effect with zero retries.
			crBalance.setRetryPolicy(new DefaultRetryPolicy(180 * 1000, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(crBalance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires owBalance to be set and the layout inflated, so it runs last in onCreate.
	 */
	private void bindViews() {
		okButton = (Button) findViewById(R.id.buttonok);
		try {
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A single click listener object that holds this activity handles the OK action.
		okButton.setOnClickListener(new TopRequiredOkClickListener(this));
		topUpValueText = (TextView) findViewById(R.id.topupvalue);
		owCurrentValueText = (TextView) findViewById(R.id.owcurrentvalue);
		// Negates the shared available amount for display, so a stored −25 shows as "25.0".
		// Multiplying by −1.0 makes the result a double, so the text always carries a decimal
		// part.
		topUpValueText.setText(NetOneHistory.availableAmount * -1.0 + "");
		owCurrentValueText.setText(owBalance.getBalanceText());
	}

	@SuppressWarnings("deprecation")
	public void setupActionBar() {
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prfs.edit();
		editor.putBoolean("autoLogOutFlag", false);
		editor.commit();
		ActionBar actionBar = getSupportActionBar();

		// Installs the custom view whose header, back arrow, cancel button and title are looked up
		// below. Without it, getCustomView returns null and those lookups fail.
		new ActionBarStyler(context).applyTo(actionBar);

		RelativeLayout mHeader = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
		mHeader.setBackgroundColor(context.getResources().getColor(R.color.white_color));

		ImageView backButton = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new TopRequiredBackClickListener(this));

		ImageButton cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
		cancelButton.setVisibility(View.VISIBLE);

		editor.putBoolean("autoLogOutFlag", true);
		editor.commit();

		cancelButton.setOnClickListener(new TopRequiredCancelClickListener(this));

		// A missing title string is caught, so the title keeps whatever text the custom view
		// already had.
		try {
			String actionBarTitle = context.getResources().getString(R.string.review);
			TextView titleText = (TextView) actionBar.getCustomView().findViewById(R.id.title);
			titleText.setText(actionBarTitle);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Assigned here rather than in bindViews; createVirtualCard depends on this having run.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}

	/**
	 * Built at field initialisation with this activity, before onCreate runs.
	 */
	Handler responseHandler = new TopRequiredHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netonetopuprequired);
		// Orientation is locked to portrait, so the activity is not recreated on rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		lowBalanceText = (TextView) findViewById(R.id.lowbalance);
		serviceClient = new UserSession(context);
		owBalance = WalletBalance.getInstance();

		// permitAll lifts StrictMode checks for the main thread. The SDK check passes on every API
		// level from 9 upward.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Must follow the serviceClient and owBalance assignments because bindViews reads
		// owBalance.
		setupActionBar();
		bindViews();
	}

	/**
	 * Adds nothing beyond the base class behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
