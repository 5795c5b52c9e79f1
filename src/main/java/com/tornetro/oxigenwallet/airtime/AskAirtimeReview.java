/*
 * Shows the review screen for an ask-airtime request. onCreate fills in the amount, mobile number,
 * operator with region, name and operator logo from intent extras, and posts a USER_INFO request
 * for the number being asked. Both network calls here build the same nested JSON envelope of
 * channel, device, transaction and user sections plus five empty params. They sign its text with
 * RequestSigner and queue it on the application-wide Volley queue with a three-minute timeout and
 * no retry. Responses go to listener classes constructed with this activity. The progress bar that
 * requestUserInfo shows also blocks onBackPressed, and both back paths lead to Dashboard with a
 * refresh flag set.
 */
package com.tornetro.oxigenwallet.airtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI Screen to show the Review Screen for Ask Airtime.
 */
@SuppressLint({"HandlerLeak", "NewApi"})
public class AskAirtimeReview extends BaseActivity
{
	Context context;
	UserSession session;
	private TextView responseMessageText;
	private TextView responseHeaderText;
	Button approveButton;
	private TextView amountText;
	TextView nameText;
	private TextView mobileText;
	private TextView operatorText;
	ImageView logo;
	ProgressBar progressBar;
	// Filled from the "MobileNo" extra and shown in the mobile text; the name text shows it
	// briefly before the name extra replaces it.
	String mobileNumber;
	String regionName = "";
	String activityName = "";
	String operatorName = "";
	Boolean linkFlag;
	// Stays "" when the "numberToBeAsked" extra is absent, in which case requestUserInfo sends
	// just the "91" prefix as mdn.
	String numberToBeAsked = "";

	String[] choices;
	String[] keywordList;

	Boolean isLoading = false;
	RelativeLayout addToFavouriteLayout;
	// Defaults to "" and is only overwritten when the "rowIndex" extra is present.
	String rowIndex = "";
	ImageView starImage;

	/**
	 * Sends a FAVOURITE_ADDTXN request to add this transaction to the favourites.
	 *
	 */
	final void requestAddFavourite()
	{
		// Stays "" if the telephony lookup throws, for example a SecurityException when the
		// phone-state permission is not granted.
		String tm_device = "";
		try
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm_device = tm.getDeviceId();
		}catch(Exception e1)
		{
			e1.printStackTrace();
		}


		// Each section is built in its own try, so a JSONException leaves only that section partly
		// filled and the request is still assembled and sent.
		JSONObject user = new JSONObject();
		try {
			user.put("mdn", session.getMobileNumber());
			user.put("is_loggedin", "1");
			user.put("email","");

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		JSONObject transaction_info = new JSONObject();
		try {
			transaction_info.put("time_stamp", "0");
			// The request id is generated from the logged-in user's mobile number, not from the
			// number being asked.
			transaction_info.put("request_id", RequestIdGenerator.generate(session.getMobileNumber()));
			transaction_info.put("txn_description", "Add Fav Txn ");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject device_info = new JSONObject();
		try {
			device_info.put("device_os","Android");
			device_info.put("device_os_version",Splash.androidVersion);
			device_info.put("device_id", tm_device);
			device_info.put("latitude",Splash.latitude);
			device_info.put("longitude",Splash.longitude);
			device_info.put("imei",Splash.imei);
			device_info.put("model_name",Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject channel_info = new JSONObject();
		try {
			// These are fixed channel codes, the same in both requests this screen sends.
			channel_info.put("requester","11");
			channel_info.put("instrument","3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Only the favourite request carries transaction_data; its transaction number and code are
		// sent empty.
		JSONObject transaction_data = new JSONObject();
		try {
			transaction_data.put("transaction_no","");
			transaction_data.put("code","");
			transaction_data.put("type","SEND AIRTIME");
			transaction_data.put("recipient_name","SEND AIRTIME");
			transaction_data.put("is_metadata","0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject params = new JSONObject();
		try {
			params.put("param_1","");
			params.put("param_2","");
			params.put("param_3","");
			params.put("param_4","");
			params.put("param_5","");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject service_request = new JSONObject();
		try {
			service_request.put("channel_info",channel_info);
			service_request.put("device_info",device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("transaction_data",transaction_data);
			service_request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req_object = new JSONObject();
		try {
			req_object.put("_service", "FAVOURITE_ADDTXN");
			req_object.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			req_object.put("service_request", service_request);
		} catch (JSONException e) {
		}

		// The body sent is the unsigned JSON text, and the signer below receives the same
		// serialization, so the hash it returns describes exactly this body.
		String post_params = req_object.toString();
		DebugLog.log("Update Password", req_object.toString());

		// If the stored config has no service URL, url stays "" and the request is still built
		// with it.
		String url = "";

		ServerConfig config = new ServerConfig();
		config.load(context);

		if (config.serviceUrl != null) {
			url = config.serviceUrl;
		}

		// The signer returns a three-element array; index 0 is the secure value, 1 the hash and 2
		// the request type. The three assignments below depend on that order.
		String[] secureHashAndRequestBody = RequestSigner.sign(req_object.toString());
		String secure = secureHashAndRequestBody[0];
		String hash = secureHashAndRequestBody[1];
		String requestTypeForServer = secureHashAndRequestBody[2];

		try
		{
			VolleyStringRequest request = new AddFavouriteRequest(this,
					Request.Method.POST, url, requestTypeForServer,
					new AddFavouriteSuccessListener(this),
					new AddFavouriteErrorListener(this),
					post_params, hash, secure);

			// The timeout is 3 * 60 * 1000 = 180000 ms with 0 retries and backoff multiplier 1.0,
			// so a single attempt waits at most three minutes.
			request.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0,
					1.0f));

			// Volley delivers the success or error callback on the main thread, so the listeners
			// can touch this activity's views.
			ApplicationClass.getInstance().addToRequestQueue(request);
		}catch(Exception e1)
		{
			e1.printStackTrace();
		}

	}

	// Both handlers are created when the activity object is constructed and receive this activity;
	// their message handling lives in their own classes.
	@SuppressLint("HandlerLeak")
	Handler handler = new TimeoutHandler(this);

	Handler responseHandler = new ResponseHandler(this);

	/**
	 * Requests the user info of the number being asked.
	 */
	private void requestUserInfo() {
		// The progress bar is made visible before the request is built; while it stays visible,
		// onBackPressed ignores the back press.
		progressBar.setVisibility(View.VISIBLE);

		String tm_device = "";
		try
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm_device = tm.getDeviceId();
		}catch(Exception e1)
		{
			e1.printStackTrace();
		}


		JSONObject user = new JSONObject();
		try {
			// The asked number is sent with a "91" prefix, for example "9800000000" becomes
			// "919800000000".
			user.put("mdn", "91"+numberToBeAsked);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		JSONObject transaction_info = new JSONObject();
		try {
			transaction_info.put("time_stamp", "0");
			transaction_info.put("request_id", RequestIdGenerator.generate(session.getMobileNumber()));
			// The description names the requester's own number, while the user section carries the
			// asked number.
			transaction_info.put("txn_description", "Get User name and balance for mobile "+session.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject device_info = new JSONObject();
		try {
			device_info.put("device_os","Android");
			device_info.put("device_os_version",Splash.androidVersion);
			device_info.put("device_id", tm_device);
			device_info.put("latitude",Splash.latitude);
			device_info.put("longitude",Splash.longitude);
			device_info.put("imei",Splash.imei);
			device_info.put("model_name",Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject channel_info = new JSONObject();
		try {
			channel_info.put("requester","11");
			channel_info.put("instrument","3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1","");
			params.put("param_2","");
			params.put("param_3","");
			params.put("param_4","");
			params.put("param_5","");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject service_request = new JSONObject();
		try {

			service_request.put("channel_info",channel_info);
			service_request.put("device_info",device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req_object = new JSONObject();
		try {
			req_object.put("_service", "USER_INFO");
			req_object.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			req_object.put("service_request", service_request);
		} catch (JSONException e) {
		}

		String post_params = req_object.toString();

		String url = "";

		ServerConfig config = new ServerConfig();
		config.load(context);

		if (config.serviceUrl != null) {
			url = config.serviceUrl;
		}

		String[] secureHashAndRequestBody = RequestSigner.sign(req_object.toString());
		String secure = secureHashAndRequestBody[0];
		String hash = secureHashAndRequestBody[1];
		String requestTypeForServer = secureHashAndRequestBody[2];

		try
		{
			VolleyStringRequest request = new UserInfoRequest(this,
					Request.Method.POST, url, requestTypeForServer,
					new UserInfoSuccessListener(this),
					new UserInfoErrorListener(this),
					post_params, hash, secure);

			request.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0,
					1.0f));

			ApplicationClass.getInstance().addToRequestQueue(request);
		}catch(Exception e1)
		{
			e1.printStackTrace();
		}

	}

	/**
	 * This method sets up the ActionBar
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {

		// Nothing here is caught; onCreate wraps the call, so a failure at any step skips the
		// remaining action bar setup.
		ActionBar actionBar = this.getSupportActionBar();
		ActionBarStyler styler = new ActionBarStyler(context);
		styler.styleActionBar(actionBar);
		RelativeLayout headerLayout = (RelativeLayout) actionBar
				.getCustomView().findViewById(R.id.header);
		headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		Button skipButton = (Button) actionBar.getCustomView().findViewById(
				R.id.skipButton);
		// The skip button is hidden but still gets its listener, so it responds if something makes
		// it visible again.
		skipButton.setVisibility(View.GONE);
		skipButton.setOnClickListener(new SkipButtonListener(this));

		String titleString = null;
		try {
			titleString = context.getResources().getString(
					R.string.transDeatiltitle);
			TextView title = (TextView) actionBar.getCustomView().findViewById(
					R.id.title);
			// The title gets a left padding of 30 dp, converted to pixels for this activity's
			// display.
			title.setPadding(dpToPx(30, this), 0, 0, 0);
			title.setText(titleString);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * onBackPressed the listener for backpress
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back presses are ignored while the progress bar is visible, that is while a request
		// started by this screen is showing progress.
		if (progressBar.getVisibility() != View.VISIBLE) {
			((ApplicationClass) getApplicationContext()).setDashboardRefresh(true);
			Intent intent = new Intent(context, Dashboard.class);
			// CLEAR_TOP removes any activities above an existing Dashboard in the task and brings
			// it forward; finish then closes this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ask_airtime_review);

		// context must be set before setupActionBar, which builds the styler with it, and before
		// requestUserInfo, which loads the server config with it.
		context = this;
		session = new UserSession(context);
		// The progress bar is bound before requestUserInfo runs, because that method sets it
		// visible straight away.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		/*
		 * This section is used to style the ActionBar
		 */
		try {
			setupActionBar();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// This config instance is only used here for logoBaseUrl when building the logo URL.
		ServerConfig config = new ServerConfig();
		config.load(context);
		Intent intent = getIntent();

		String amt = null, name = null, keyword = null;
		linkFlag = intent.getBooleanExtra("linkFlag", false);
		operatorName = intent.getStringExtra("operatorName");
		regionName = intent.getStringExtra("regionName");
		mobileNumber = intent.getStringExtra("MobileNo");
		amt = intent.getStringExtra("amt");
		name = intent.getStringExtra("name");
		keyword = intent.getStringExtra("OPKeyword");
		// The null check keeps the "" default when the caller does not pass the number.
		if(intent.getStringExtra("numberToBeAsked")!=null)
			numberToBeAsked = intent.getStringExtra("numberToBeAsked");
		try {
			// The request is sent before the views below are bound. onCreate runs on the main
			// thread and Volley posts its callbacks there, so the response is handled only after
			// onCreate returns.
			this.requestUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}


		amountText = (TextView) findViewById(R.id.ask_airtime_amount_text);
		mobileText = (TextView) findViewById(R.id.ask_airtime_mobile_text);
		operatorText = (TextView) findViewById(R.id.ask_airtime_operator_text);
		nameText = (TextView) findViewById(R.id.ask_airtime_name_response);
		responseMessageText = (TextView) findViewById(R.id.ask_airtime_response_message);
		responseHeaderText = (TextView) findViewById(R.id.ask_airtime_response_header);
		logo = (ImageView) findViewById(R.id.logo);
		approveButton = (Button) findViewById(R.id.approvedButton);
		addToFavouriteLayout = (RelativeLayout)findViewById(R.id.addToFavouriteBtn);
		starImage = (ImageView) findViewById(R.id.starImage);
		addToFavouriteLayout.setOnClickListener(new AddToFavouriteClickListener(this));

		try {
			responseMessageText.setTypeface(session.getSecondaryTypeface(context));
			nameText.setTypeface(session.getSecondaryTypeface(context));
			responseHeaderText.setTypeface(session.getSecondaryTypeface(context));
			amountText.setTypeface(session.getPrimaryTypeface(context));
			mobileText.setTypeface(session.getSecondaryTypeface(context));
			operatorText.setTypeface(session.getSecondaryTypeface(context));
			approveButton.setTypeface(session.getSecondaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set to the mobile number first, then replaced by the "name" extra further down.
		nameText.setText(mobileNumber);
		String url = "";
		if (config.logoBaseUrl != null) {
			// The logo URL is the base URL plus the trimmed keyword lower-cased in the UK locale
			// plus ".jpg", for example keyword " ABC " gives base + "abc.jpg". url stays "" when
			// logoBaseUrl is null.
			url = config.logoBaseUrl + keyword.trim().toLowerCase(Locale.UK)
					+ ".jpg";
		}

		try {
			// The same dummy operator icon is shown while the image loads and if it fails to load.
			Picasso.with(this).load(url)
					.placeholder(R.drawable.operatordummyicon)
					.error(R.drawable.operatordummyicon).into(logo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set value to the textview
		amountText.setText(amt);
		mobileText.setText(mobileNumber);
		// String concatenation turns missing extras into the text "null", so absent operator and
		// region show as "null, null".
		String operatorNameForTextView = operatorName + ", " + regionName;
		operatorText.setText(operatorNameForTextView);
		nameText.setText(name);

		// This is the same launching intent read earlier; activity and rowIndex keep their ""
		// defaults when their extras are absent.
		Intent i = getIntent();
		if (i.getStringExtra("activity") != null) {
			activityName = i.getStringExtra("activity");
		}
		if (i.getStringExtra("rowIndex") != null) {
			rowIndex = i.getStringExtra("rowIndex");
		}

		// The favourite button is hidden only when opened with activity "airtimeReciever", matched
		// ignoring case; for any other value, including the "" default, it stays visible.
		if (activityName.equalsIgnoreCase("airtimeReciever")) {
			addToFavouriteLayout.setVisibility(View.GONE);
		}

		approveButton.setOnClickListener(new ApproveClickListener(this));

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is handled here and consumed, not passed to super. Unlike
		// onBackPressed, this path does not check the progress bar and does not call finish.
		boolean flag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((ApplicationClass) getApplicationContext()).setDashboardRefresh(true);
			Intent intent = new Intent(AskAirtimeReview.this,
					Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
		// Reports this screen to analytics each time it comes to the foreground.
		tracker.trackScreen("Ask Airtime Review");
	}

}
