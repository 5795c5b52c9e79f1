/*
 * Lets a user redeem an airtime link by entering a mobile number and choosing an operator and
 * region, then posts a signed request to the server. onCreate reads the link code and a fixed
 * amount from the launching intent, wires the views and listeners, and calls setupActionBar, which
 * also binds the progress bar that both request builders show. submitAirtime checks the form in a
 * fixed order and, when every check passes, copies the spinner labels into regionName and
 * operatorName before sendProcessLinkRequest reads them. fetchOperatorInfo builds a similar signed
 * envelope for an operator lookup, and both requests go through the application-wide Volley queue
 * with retries turned off.
 */
package com.tornetro.oxigenwallet.reciever;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.Pay.AskTalktimeSpinnerAdapter;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for sending airtime through a link. The amount comes fixed from the launching intent, and
 * the user supplies the number, operator and region. Submitting posts SOLVALIX_PROCESSLINK, and
 * fetchOperatorInfo posts GETOPERATORINFO.
 */
public class SendAirtimeReceiverRecharge extends BaseActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Turns the region and operator labels chosen in the spinners into the codes sent in the
	 * solvalix block.
	 */
	CryptoHelper requestHelper;
	String instrumentCode;
	String timeStampValue, linkCode,walletUserId;

	EditText mobileField, amountField;
	TextView errorText, spinnerText, mobileHintText;
	RelativeLayout mobileLayout;
	ProgressBar progressBar;
	Spinner operatorSpinner, regionSpinner;
	UserSession userSession;
	private Spinner regionSpinnerRef;
	/**
	 * Read from the launching intent in onCreate, and false when that extra is absent.
	 */
	boolean linkFlag;
	/**
	 * Amount passed in by the link. It stays empty if the intent carries none and is shown in the
	 * disabled amount field.
	 */
	String amountText = "";
	String stringFieldX = "";
	/**
	 * rowIndex comes from the intent. regionName and operatorName are filled by submitAirtime just
	 * before the process-link request is built.
	 */
	String rowIndex = "", regionName, operatorName;

	Context context;

	/**
	 * Each handler is built with a reference to this activity when the instance is created, which
	 * is before onCreate runs.
	 */
	Handler processLinkHandler = new ProcessLinkHandler2(
			SendAirtimeReceiverRecharge.this);
	Handler operatorInfoHandler = new OperatorInfoHandler(
			SendAirtimeReceiverRecharge.this);
	Handler fallbackHandler = new FallbackHandler(
			SendAirtimeReceiverRecharge.this);
	String[] stringArrayOne;
	String[] stringArrayTwo;
	String[] stringArrayThree;
	Button okButton;
	String stringFieldN;
	String stringFieldO;
	String stringFieldP;
	String stringFieldW;

	/**
	 * Builds, signs and posts the SOLVALIX_PROCESSLINK request. regionName and operatorName must
	 * already hold the spinner labels, as submitAirtime sets them just before calling this.
	 */
	private void sendProcessLinkRequest() {
		progressBar.setVisibility(View.VISIBLE);

		// Stays empty if the telephony lookup throws, so the request is still sent with a blank
		// device_id.
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log("For header field", "" + mobileField.getText().toString());
		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			// The process-link request always sends a time stamp of "0", while fetchOperatorInfo
			// takes it from the session.
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description","Get User Information for mobile "+ userSession.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version",Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject solvalix = new JSONObject();
		try {
			solvalix.put("link_code", linkCode);
			solvalix.put("service_type", "SEND_AIRTIME");
			solvalix.put("service", "ETOP");
			// The trimmed number gets "91" in front of it, so ten typed digits become a
			// twelve-character service_number.
			solvalix.put("service_number", "91" + mobileField.getText()
					.toString().trim());
			// Both codes come from the labels that submitAirtime stored just before this method
			// was called.
			solvalix.put("region", requestHelper.getRegionCode(regionName));
			solvalix.put("operator", requestHelper.getOperatorCode(operatorName));
			solvalix.put("vas_type", "MOBILE");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("solvalix", solvalix);
			serviceRequest.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("_service", "SOLVALIX_PROCESSLINK");
			requestObject.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException here is dropped without logging, which leaves the envelope without
		// service_request.
		try {
			requestObject.put("service_request", serviceRequest);
		} catch (JSONException e) {
		}

		// The unsigned JSON is kept apart and handed to the request alongside the signed form.
		String requestValue = requestObject.toString();
		String urlStringPost = "";
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		// When no service URL is configured, the post is built with an empty URL string.
		if (sc.serviceUrl != null)
			urlStringPost = sc.serviceUrl;
		// sign returns three strings read by position: the request id, the signature, then the
		// signed data. All three go into the request object.
		String[] result = RequestSigner.sign(requestObject.toString());
		String requestId = result[0];
		String signature = result[1];
		String signedData = result[2];

		try {
			VolleyStringRequest postRequest = new ProcessLinkRequest2(
					SendAirtimeReceiverRecharge.this, Request.Method.POST,
					urlStringPost, signedData, new ProcessLinkSuccessListener2(
							SendAirtimeReceiverRecharge.this),
					new ProcessLinkErrorListener2(
							SendAirtimeReceiverRecharge.this), requestValue,
					signature, requestId);

			// Timeout is 250000 ms with zero retries, so Volley sends the process-link post once
			// and waits a little over four minutes for a reply.
			postRequest.setRetryPolicy(new DefaultRetryPolicy(
					250000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The outcome arrives on ProcessLinkSuccessListener2 or ProcessLinkErrorListener2, and
			// both hold this activity.
			ApplicationClass.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and posts a signed GETOPERATORINFO request for the number currently typed. It uses
	 * the same channel and device blocks as the process-link request, but a transaction_data block
	 * instead of solvalix. The result goes to OperatorInfoSuccessListener or
	 * OperatorInfoErrorListener.
	 */
	final void fetchOperatorInfo() {

		// Recreated here so the request reads the session's current mdn and timeStamp.
		userSession = new UserSession(context);

		progressBar.setVisibility(View.VISIBLE);

		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			// Uses the session time stamp rather than the fixed "0" of the process-link request.
			transactionInfo.put("time_stamp", userSession.timeStamp);
			transactionInfo.put("request_id",RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Operator Info "+ userSession.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version",Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transactionData = new JSONObject();
		try {
			// Here the raw field text is joined to "91" without trimming.
			transactionData.put("service_number", "91"
					+ mobileField.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("transaction_data", transactionData);
			serviceRequest.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("_service", "GETOPERATORINFO");
			requestObject.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			requestObject.put("service_request", serviceRequest);
		} catch (JSONException e) {

		}

		String requestValue = requestObject.toString();
		DebugLog.log("VerifyUser", requestObject.toString());
		String urlStringPost = "";
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serviceUrl != null)
			urlStringPost = sc.serviceUrl;
		String[] result = RequestSigner.sign(requestObject.toString());
		String requestId = result[0];
		String signature = result[1];
		String signedData = result[2];

		try {
			VolleyStringRequest postRequest = new OperatorInfoRequest(
					SendAirtimeReceiverRecharge.this, Request.Method.POST,
					urlStringPost, signedData,
					new OperatorInfoSuccessListener(
							SendAirtimeReceiverRecharge.this),
					new OperatorInfoErrorListener(
							SendAirtimeReceiverRecharge.this), requestValue,
					signature, requestId);

			// Timeout is 180000 ms (three minutes) with no retries, so the lookup is sent once.
			postRequest.setRetryPolicy(new DefaultRetryPolicy(
					180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the progress bar and starts a BackgroundTask thread bound to this activity.
	 */
	public void runInBackground() {

		// Only a GONE bar is made visible; a bar that is INVISIBLE is left as it is.
		if (progressBar.getVisibility() == View.GONE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		new BackgroundTask(SendAirtimeReceiverRecharge.this).start();
	}

	/**
	 * Checks the form and sends the process-link request only when every check passes. Each failed
	 * check shows one message in errorText and stops there. The order is: empty amount, amount
	 * below 10, amount above 5000, blocked or short number, empty number, operator placeholder,
	 * region placeholder.
	 */
	public void submitAirtime() {
		errorText.setVisibility(View.INVISIBLE);
		String strMobile = mobileField.getText().toString().trim();
		int mobileLength = mobileField.getText().toString().trim().length();
		int amount = 0;

		try {
			// Parsing through Float drops the decimals: "10.9" gives 10 and passes, while "9.99"
			// gives 9 and fails the minimum. If parsing fails, amount stays 0 and trips the
			// minimum check unless the field is empty.
			Float flt = new Float(amountField.getText().toString().trim());
			amount = flt.intValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			try {
				amount = Integer.parseInt(amountField.getText().toString()
						.trim());
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
			}
		}
		// Tested before the range checks so that an empty field gets its own message rather than
		// the minimum-amount one.
		if (amountField.getText().toString().trim().equals("")) {
			errorText.setText(getResources().getString(R.string.erramount));
			errorText.setVisibility(View.VISIBLE);
		} else if (amount < 10) {
			errorText.setText(getResources().getString(
					R.string.errValidMinAmount));
			errorText.setVisibility(View.VISIBLE);
		} else if (amount > 5000) {
			errorText.setText(getResources().getString(
					R.string.errValidMaxAmountFrSndMny));
			errorText.setVisibility(View.VISIBLE);
		// blocked numbers and numbers shorter than 10 digits are rejected
		} else if (strMobile.equals("9731888888")
				|| strMobile.equals("9500100005")
				|| strMobile.equals("9963900600")
				|| strMobile.equals("9163888888")
				|| strMobile.equals("9971888888")
				|| strMobile.equals("9967878888")
				|| strMobile.equals("9870888888")
				|| strMobile.equals("5555555555")
				|| strMobile.equals("6666666666")
				|| strMobile.equals("7777777777")
				|| strMobile.equals("8888888888")
				|| strMobile.equals("9999999999") || mobileLength < 10) {
			errorText.setVisibility(View.INVISIBLE);
			errorText.setText(getResources().getString(
					R.string.errValidMobile));
			errorText.setVisibility(View.VISIBLE);
		} else if (strMobile.equals("")) {
			errorText.setText(getResources().getString(R.string.errMobNum));
			errorText.setVisibility(View.VISIBLE);
		}

		else if (operatorSpinner.getSelectedItem().toString()
				.equals("mobile operator")) {
			// Reached when the operator spinner still shows the exact, case-sensitive label
			// "mobile operator".
			errorText.setText(context.getResources().getString(
					R.string.errOperatorName));
			errorText.setVisibility(View.VISIBLE);

		} else if (regionSpinner.getSelectedItem().toString()
				.equals("mobile region")) {
			// Reached when the region spinner still shows the exact label "mobile region".
			errorText.setText(context.getResources().getString(
					R.string.errRegionName));
			errorText.setVisibility(View.VISIBLE);

		} else {
			// The labels are copied into fields because sendProcessLinkRequest reads regionName
			// and operatorName rather than the spinners.
			if (null != operatorSpinner.getSelectedItem()) {
				operatorName = operatorSpinner.getSelectedItem().toString();
			}
			// Looks up the same spinner2 view that regionSpinner already holds.
			regionSpinnerRef = (Spinner) findViewById(R.id.spinner2);
			if (null != regionSpinnerRef.getSelectedItem()) {
				regionName = regionSpinnerRef.getSelectedItem().toString();
			}

			sendProcessLinkRequest();

		}

	}

	/**
	 * Styles the custom action bar, shows its cancel and back controls and sets the title. It also
	 * binds progressBar, so it must run before any method that shows the bar.
	 */
	public void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).apply(actionBar);
		RelativeLayout rl = (RelativeLayout) actionBar.getCustomView().findViewById(
				R.id.header);
		// Gives the header a white background on top of the styling from ActionBarStyler.
		rl.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		ImageButton cancelButton = (ImageButton) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		cancelButton.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
		cancelButton.setOnClickListener(new CancelClickListener(SendAirtimeReceiverRecharge.this));
		ImageView bkgPressed = (ImageView) actionBar.getCustomView().findViewById(
				R.id.backArrow);
		bkgPressed.setVisibility(View.VISIBLE);
		bkgPressed.setOnClickListener(new BackArrowClickListener2(SendAirtimeReceiverRecharge.this));
		// If the title string is missing, the error is logged and the title view keeps its
		// existing text.
		try {
			String title = context.getResources().getString(R.string.airtimeTitle);
			TextView titleTextView = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title);
			titleTextView.setText(title);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets up the screen from the launching intent. context is assigned before the session and
	 * setupActionBar are created because both use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Lifts the StrictMode thread limits for this thread on API 9 and above.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.permitAll().build());
		}
		context = SendAirtimeReceiverRecharge.this;
		userSession = new UserSession(context);
		setupActionBar();
		Intent intent = getIntent();
		linkFlag = intent.getBooleanExtra("linkFlag", false);

		// Each extra replaces its default only when the intent carries it.
		if (intent.getStringExtra("linkCode") != null) {
			linkCode = intent.getStringExtra("linkCode");
		}
		if (intent.getStringExtra("walletUserId") != null) {
			walletUserId = intent.getStringExtra("walletUserId");
		}

		if (intent.getStringExtra("amountText") != null) {
			amountText = intent.getStringExtra("amountText");
		}

		if (intent.getStringExtra("rowIndex") != null) {
			rowIndex = intent.getStringExtra("rowIndex");
		}

		timeStampValue = "0";
		instrumentCode = "3";
		requestHelper = new CryptoHelper();

		mobileField = (EditText) findViewById(R.id.mobile_me);
		amountField = (EditText) findViewById(R.id.amount_me);
		// The amount from the link is shown read-only, so the user can change only the number,
		// operator and region.
		amountField.setText(amountText);
		amountField.setEnabled(false);
		mobileHintText = (TextView) findViewById(R.id.mobileHintText);
		mobileLayout = (RelativeLayout) findViewById(R.id.mobLayout);
		try {
			mobileHintText.setOnClickListener(new MobileHintClickListener(SendAirtimeReceiverRecharge.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		errorText = (TextView) findViewById(R.id.showErrorMessage);

		okButton = (Button) findViewById(R.id.ok_button_me);
		// The OK button starts disabled. OkButtonClickListener is attached now, ready for when the
		// button is enabled.
		okButton.setEnabled(false);
		okButton.setOnClickListener(new OkButtonClickListener(SendAirtimeReceiverRecharge.this));

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent only to get spinnerText; it is never attached to the layout.
		View item = inflater.inflate(R.layout.my_spinner_textview, null);
		spinnerText = (TextView) item.findViewById(R.id.spinnerText);

		operatorSpinner = (Spinner) findViewById(R.id.spinner1);
		regionSpinner = (Spinner) findViewById(R.id.spinner2);

		// Spinner for Mobile Operator List
		String[] arrayOne = context.getResources().getStringArray(
				R.array.operatorListItam);
		AskTalktimeSpinnerAdapter adapterOne = new AskTalktimeSpinnerAdapter(
				context, R.layout.spinner_layout_asktalktime, arrayOne,
				"AskTalktime");
		operatorSpinner.setAdapter(adapterOne);
		// Selects the position equal to the array length, one past the last array entry, rather
		// than one of the listed operators.
		operatorSpinner.setSelection(arrayOne.length);
		operatorSpinner
				.setOnItemSelectedListener(new OperatorSelectionListener(SendAirtimeReceiverRecharge.this,
						arrayOne));

		// Spinner for Mobile operator Region
		ArrayAdapter<CharSequence> adapterTwo = ArrayAdapter
				.createFromResource(this, R.array.Region_arrays,
						R.layout.my_spinner_textview);
		adapterTwo.setDropDownViewResource(R.layout.my_spinner_textview);
		regionSpinner.setAdapter(adapterTwo);
		// Position 0 is the region placeholder, which onItemSelected greys out.
		regionSpinner.setSelection(0);
		adapterTwo.setDropDownViewResource(R.layout.my_spinner_textview);
		// Only the region spinner reports to this activity; the operator spinner has its own
		// OperatorSelectionListener.
		regionSpinner.setOnItemSelectedListener(this);

		mobileField
				.addTextChangedListener(new MobileTextWatcher(SendAirtimeReceiverRecharge.this));

		// Entire Mobile Layout can be clickable.
		mobileLayout.setOnClickListener(new RegionClickListener(SendAirtimeReceiverRecharge.this));

		amountField
				.addTextChangedListener(new AmountTextWatcher(SendAirtimeReceiverRecharge.this));
	}

	/**
	 * Styles the region spinner by what is selected. Position 0 counts as the unselected
	 * placeholder and gets grey text and the plain spinner background. Any other position gets
	 * black text and the selected background. getChildAt(0) is the view showing the current
	 * choice.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			((TextView) parent.getChildAt(0)).setTextColor(Color
					.parseColor("#CED0D1"));
			try {
				regionSpinner.setBackgroundResource(R.drawable.spinner);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			((TextView) parent.getChildAt(0)).setTextColor(Color
					.parseColor("#000000"));
			try {
				regionSpinner.setBackgroundResource(R.drawable.spinner_selected);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Left empty: the styling only changes when a real selection is made.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Reports a screen view to analytics on every resume, not only on the first launch.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Send Airtime Receiver Recharge");
	}

}
