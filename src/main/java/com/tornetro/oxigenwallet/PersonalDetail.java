/*
 * Collects a newly registered user's e-mail, referral or promo code and zip code, then sends them
 * to the wallet server. onCreate opens the user session, styles the action bar and wires the
 * views. initViews copies the name, birth date and mobile number from the launching intent into
 * fields, and fills the e-mail spinner from the device's accounts. validateInputs and
 * validateReferralCode set selectedEmail from the form. updateUserDetails (USER_UPDATE) and
 * checkReferral (USER_GETREFERRAL) read that field and the intent fields to build a nested JSON
 * body. Each body is signed and queued as a Volley POST whose listener objects receive this
 * activity.
 */
package com.tornetro.oxigenwallet;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetail extends BaseActivity {
	EditText emailEditText;
	EditText referralCodeEditText;
	Spinner emailSpinner;
	CheckBox paybackCheckBox;
	Button okButton;
	Button skipButton;
	TextView zipCodeError;
	TextView applyButton; 
	EditText zipCode;
	
	String	titles[];
	String	genders[];
	String	bankAccountNames[];
		
	ProgressBar progressBar;
	
	String	emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";	
	
	/**
	 * Set in initViews so that code outside the activity can reach the running screen; nothing in
	 * this class clears it.
	 */
	public static PersonalDetail		instance;
	
	com.tornetro.oxigenwallet.core.UserSession session;
	
	Boolean		isVerified = false;
	
	Context	context = this;
	
	/**
	 * Backs the spinner's ArrayAdapter directly, so it must be filled by loadEmailAccounts before
	 * initViews builds the adapter.
	 */
	ArrayList<String>	emailAccounts = new ArrayList<String>();
	
	/**
	 * Filled from the launching intent in initViews; trackRegistrationCompleted and
	 * updateUserDetails read them.
	 */
	String		mobileNumber = "", fullName = "", dob = "", otpGenTime = "";
	String		referCode = "", paybackAccount = "";
	private String userPassword = "";
	/**
	 * Written by validateInputs and validateReferralCode and read by both request builders, so one
	 * of those methods must run before a request is built.
	 */
	String		selectedEmail = "";
	
	/**
	 * Each handler is given this activity at construction.
	 */
	Handler		updateHandler = new UpdateHandler(this);
	@SuppressLint("HandlerLeak")
	Handler		checkHandler = new ReferralHandler(this);
	
	Handler		referralHandler = new OtpHandler(this);
	
	/**
	 * Time of the last accepted action in milliseconds; the initial 0 lets the first canProceed
	 * call pass.
	 */
	long lastClickTime = 0L;
	
	boolean		isPending = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each setup step below has its own try block, so a failure in one still lets the later
		// steps run. The session is created first because setupActionBar and initViews read fonts
		// from it.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.personal_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// permitAll lifts every StrictMode thread check on this thread, including network and disk
		// access on the main thread.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		try{
			session = new com.tornetro.oxigenwallet.core.UserSession(context);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			setupActionBar();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			initViews();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
		// Runs after initViews, so the registration event sees the mobile number, name and birth
		// date taken from the intent.
		AnalyticsTracker.getInstance(this).logEvent("sv_reg_personl_datails", -1);
		trackRegistrationCompleted();
	}
	
	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	// Collects the distinct e-mail accounts of the device, a gmail account first, followed by "add new"
	private void loadEmailAccounts() {
		try {
			// The set is rebuilt on every pass of the loop, so duplicates are removed each time.
			// Because a HashSet is used, the device's original account order is lost.
			Account[] accounts = AccountManager.get(context).getAccounts();
			for (Account account : accounts) {
				if(session.isValidEmail(account.name)) {
					emailAccounts.add(account.name);
				}
				
				Set<String> hashed = new HashSet<String>();
				hashed.addAll(emailAccounts);
				
				emailAccounts.clear();
				emailAccounts.addAll(hashed);
			}
			
			String gmail = "";
			// Reordering only happens with two or more accounts. The first address containing
			// "gmail", in set order, is moved to index 0, and the spinner selects that index by
			// default.
			if (emailAccounts != null && emailAccounts.size() > 1) {
				for (String email : emailAccounts) {
					if (email.contains("gmail")) {
						gmail = email;
						break;
					}
				}
				if (emailAccounts.contains(gmail)) {
					emailAccounts.remove(gmail);
					emailAccounts.add(0, gmail);
				}
			}
			
			// Added last, after the reorder, so the choice that asks for a new address always sits
			// at the end. An exception stops the method before this line and leaves the list
			// partly filled.
			emailAccounts.add("add new");
		} catch (Exception e) {

		}
	}
	
	final void validateReferralCode() {
		referralCodeEditText.clearFocus();
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard between shown and hidden; it does not always hide it.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		
		zipCodeError.setVisibility(View.INVISIBLE);
		try {
			// These checks only display an error and do not return. For example, "ABC12" (5
			// characters) shows the minimum-length message, and the e-mail below is still chosen.
			if(TextUtils.isEmpty(referralCodeEditText.getText().toString().trim())) {
				zipCodeError.setText("Please enter referral / Promo code");
				zipCodeError.setVisibility(View.VISIBLE);
			} else if (referralCodeEditText.getText().toString().trim().length() < 8) {
					zipCodeError.setText(context.getResources().getString(R.string.erroreminlength));
					zipCodeError.setVisibility(View.VISIBLE);
			}
			
			// Text typed into the e-mail box wins when the box is visible and non-empty. Otherwise
			// the spinner's current item is used, and that item may be "add new".
			if(emailEditText.getVisibility() == View.VISIBLE && emailEditText.getText().toString().trim().length() > 0) {
				selectedEmail = emailEditText.getText().toString().trim();
			} else {
				selectedEmail = emailSpinner.getSelectedItem().toString().trim();
			}
			
			
		} catch(Exception e) {

		}
	}
	
	final void updateUserDetails() {
		// The bar is shown here, and this method never hides it again.
		progressBar.setVisibility(View.VISIBLE);
		
		String deviceId	= "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// If the telephony call throws, deviceId stays "" and is still sent in device_info.
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String lastName = "", name = "";
		try {
			// The name is split at the first space of the trimmed text. "First Middle Last" gives
			// name "First" and last_name "Middle Last". If the only space is a leading or trailing
			// one, the trimmed text has none and the whole trimmed text is used as the name.
			if(fullName.trim().contains(" ")) {
				name = fullName.trim().substring(0, fullName.trim().indexOf(" "));
				lastName = fullName.trim().substring(fullName.trim().indexOf(" ") + 1);
			} else {
				name = fullName.trim();
			}
		} catch(Exception e) {
			
		}
		//User JSON Object
		JSONObject user = new JSONObject();
		// Each JSON section has its own try block, so a failed put leaves only that section partly
		// filled and the request is still sent.
		try {
			user.put("mdn", session.getMobileNumber());
			user.put("name", name);		//User's First Name
			user.put("last_name", lastName);	//User's Last Name
			user.put("dob", dob);					//User DOB
			// The raw field text is sent without trimming, both here and as the promo code in
			// transaction_data.
			user.put("referral_code", referralCodeEditText.getText().toString());
			// selectedEmail must already hold a value from validateInputs or validateReferralCode;
			// otherwise the default "" is sent.
			user.put("email", selectedEmail.trim());
			user.put("zipcode", zipCode.getText().toString().trim());
			user.put("gender", "");
			user.put("city", "");
			user.put("district", "");
			user.put("state", "");
			user.put("country", "");
			user.put("landline", "");
			
			user.put("payback_account", paybackAccount);
			
			com.tornetro.oxigenwallet.core.DebugLog.log("paybackAccount", paybackAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//TransactionData JSON Object
		JSONObject  transactionData = new JSONObject();
		try {
			transactionData.put("code", referralCodeEditText.getText().toString());
			transactionData.put("code_type", "PROMO_CODE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		//Transaction JSON Object
		JSONObject  transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			// A fresh request id is generated from the session's mobile number on each call.
			transactionInfo.put("request_id", RequestIdGenerator.generate(session.getMobileNumber()));
			transactionInfo.put("txn_description", "Create OTP for mobile " + session.getMobileNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Device JSON Object
		JSONObject  deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Channel JSON Object
		JSONObject  channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		//Param JSON Object
		JSONObject  params = new JSONObject();
		try {
			params.put("param_1", "Android");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		
		// The service_request groups the channel, device, transaction, user and params sections;
		// requestData then wraps it beside the service name and version.
		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("transaction_data", transactionData);
			serviceRequest.put("user", user);
			serviceRequest.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject requestData = new JSONObject();
		
		try {
			requestData.put("_service", "USER_UPDATE");
			requestData.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			requestData.put("service_request", serviceRequest);
		} catch (JSONException e) {

		}
		
		// The exact string that is signed is the one posted, because both come from
		// requestData.toString() after the last put.
		String params_data = requestData.toString();
		
		com.tornetro.oxigenwallet.core.DebugLog.log("USER_UPDATE", requestData.toString());

		String URL = "";
		ServerConfig config = new ServerConfig();
		config.load(context);
		// When the config has no service URL, the request is built with an empty URL.
		if(config.serviceUrl != null) URL = config.serviceUrl;
		
		// The returned array is read by position as signature, timestamp and nuance, so it must
		// have at least three entries.
		String[] signresult = RequestSigner.sign(requestData.toString());
		String signature = signresult[0];
		String timestamp = signresult[1];
		String nuance = signresult[2];
		
		VolleyStringRequest postRequest;
		try {
			postRequest = new UserUpdateRequest(this, Request.Method.POST, URL, nuance, new UserUpdateSuccessListener(this), new UserUpdateErrorListener(this), params_data, timestamp, signature);
			// Allows 180000 ms (three minutes) for the response, with 0 retries and a backoff
			// multiplier of 1.
			postRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
			ApplicationClass.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void trackRegistrationCompleted() {
		try{
			Map<String, Object> params = new HashMap<String, Object>();
			
			// Each value is concatenated onto "", so a null field would be sent as the text
			// "null".
			params.put("MDN", "" + mobileNumber);
			params.put("Full Name", "" + fullName);
			params.put("DOB", "" + dob);
			
			AnalyticsTracker.trackEvent("Registration Completed", params);
		}catch(Exception e){}
	}
	
	
	public void initViews() {
		// Set before anything else, so the static reference exists even if a later step throws.
		instance = this;
		
		try{
			Intent getIntent = getIntent();
			
			// Only these four fields are reset. referCode and userPassword keep their previous
			// values when their extras are absent.
			mobileNumber = "";
			fullName = "";
			dob			= "";
			otpGenTime	= "";
			
			if(getIntent.getStringExtra("MobileNo") != null) mobileNumber = getIntent.getStringExtra("MobileNo");
			if(getIntent.getStringExtra("Name") != null) fullName = getIntent.getStringExtra("Name");
			if(getIntent.getStringExtra("DOB") != null) dob = getIntent.getStringExtra("DOB");
			if(getIntent.getStringExtra("OTPgenTim") != null) otpGenTime = getIntent.getStringExtra("OTPgenTim");
			if(getIntent.getStringExtra("ReferCode") != null) referCode = getIntent.getStringExtra("ReferCode");
			if(getIntent.getStringExtra("userPassword") != null) userPassword = getIntent.getStringExtra("userPassword");

			
			emailEditText = (EditText)findViewById(R.id.emailID_EditText);
			referralCodeEditText = (EditText)findViewById(R.id.referAlCode);
			zipCode = (EditText)findViewById(R.id.zipCode);
			
			// Must run after the intent is read and before the adapter is built below, because the
			// adapter wraps emailAccounts.
			loadEmailAccounts();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try{
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.my_spinner_textview, null);
			
			// This block only catches Resources.NotFoundException. Any other exception ends
			// initViews here, and onCreate's catch takes over, so the later views stay unwired.
			emailSpinner = (Spinner)findViewById(R.id.emailId);
			context.getResources().getStringArray(R.array.send_money_bank_acc);
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_textview, emailAccounts);
			
			dataAdapter.setDropDownViewResource(R.layout.personal_details_eamail_spinner_row);
			emailSpinner.setAdapter(dataAdapter);
			
			// Both branches select index 0, which is either the gmail account moved to the front
			// or "add new" when the device has no valid account.
			if(emailAccounts.size() > 1) {
				emailSpinner.setSelection(0);
			} else {
				emailSpinner.setSelection(0);
			}
			
			emailSpinner.setOnItemSelectedListener(new OnItemSelectListener(this));
		} catch(Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
		
		try{
			zipCodeError = (TextView)findViewById(R.id.zipCodeError);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try{
			okButton = (Button)findViewById(R.id.okButton);
			// Starts disabled, so the OK action cannot be used until something else in the code
			// enables the button.
			okButton.setEnabled(false);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			emailEditText.setTypeface(session.getTypeface(context));
			referralCodeEditText.setTypeface(session.getTypeface(context));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			zipCode.setTypeface(session.getTypeface(context));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			zipCodeError.setTypeface(session.getTypeface(context));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			applyButton = (TextView)findViewById(R.id.applyButton);
			applyButton.setTypeface(session.getTypeface(context));
			applyButton.setOnClickListener(new ApplyCodeClickListener(this));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// This line is not in a try block, so a null zipCode throws into onCreate's catch and the
		// OK button never gets its listener.
		zipCode.addTextChangedListener(new ZipCodeWatcher(this));
		
		try {
			okButton.setOnClickListener(new OkButtonClickListener(this));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			paybackCheckBox = (CheckBox)findViewById(R.id.paybackCheckBox);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compiles the pattern on every call. A null email throws NullPointerException from
	 * Pattern.matcher.
	 */
	public boolean isValidEmail(String email) {
		Boolean result;
		Pattern emailPattern = Pattern.compile(emailRegex);
		Matcher matcher = emailPattern.matcher(email);
		
		result = matcher.matches();
		
		return result;
	}
	
	@SuppressLint("NewApi")
	public void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).apply(actionBar);
		
		// Assumes ActionBarStyler has installed a custom view that contains the header and back
		// arrow; otherwise the call throws and onCreate catches it.
		RelativeLayout headerLayout = (RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
		headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		
		skipButton = (Button)findViewById(R.id.skipButton);
		skipButton.setVisibility(View.VISIBLE);
		skipButton.setOnClickListener(new SkipClickListener(this));
		
		ImageView backArrow = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
		
		// The arrow is hidden but still given a listener, so showing it later only needs a
		// visibility change.
		backArrow.setVisibility(View.GONE);
		backArrow.setOnClickListener(new BackArrowClickListener(this));
		try {
			TextView headerText = (TextView)findViewById(R.id.headerText);
			String textTitle = context.getResources().getString(R.string.personalTitle);
			headerText.setVisibility(View.VISIBLE);
			headerText.setText(textTitle);
		} catch(Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
		
		// Found here rather than in initViews, so updateUserDetails depends on setupActionBar
		// having succeeded.
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
	}
	
	public Boolean validateInputs() {
		Boolean isValid = true;
		
		try {
			referralCodeEditText.clearFocus();
			applyButton.requestFocus();
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null, and the resulting exception is swallowed, so the
			// keyboard may stay open.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch(Exception e) {
			
		}
		// referCode is overwritten with the trimmed field text even when the inputs turn out to be
		// invalid.
		referCode = referralCodeEditText.getText().toString().trim();
		
		if(emailEditText.getVisibility() == View.VISIBLE && emailEditText.getText().toString().trim().length() > 0) {
			selectedEmail = emailEditText.getText().toString().trim();
		} else {
			selectedEmail = emailSpinner.getSelectedItem().toString().trim();
		}
		
		// Only the trimmed length is checked: six or more characters of any kind pass.
		int zipcode	= zipCode.getText().toString().trim().length();
		
		// Only the first failing check shows a toast. With a valid e-mail and zip "4110" (length
		// 4), the zip message appears. With "add new" selected, the regex fails because there is
		// no "@", so the e-mail message appears instead.
		if(!isValidEmail(selectedEmail)) {
			showToast(context.getResources().getString(R.string.emailError));
			isValid = false;
		} else if(zipcode < 6) {
			showToast(context.getResources().getString(R.string.zipCodeError));
			isValid = false;
		}
		
		return isValid;
	}
	
	public void checkReferral() {
		String deviceID	= "";
		
		try {
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The local time is stored on the application object. The transaction_info below uses
		// session.timeStamp instead of this value.
		String time_stamp = System.currentTimeMillis() + "";
        ((ApplicationClass)getApplicationContext()).setRequestTime(time_stamp.trim());
		
		//User JSON Object
		JSONObject user = new JSONObject();
		try {
			user.put("mdn", session.getMobileNumber());
			// Sends selectedEmail as it stands, untrimmed, so one of the validation methods must
			// have set it first.
			user.put("email", selectedEmail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Transaction JSON Object
		JSONObject  transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", session.timeStamp);
			transactionInfo.put("request_id", RequestIdGenerator.generate(session.getMobileNumber()));
			transactionInfo.put("txn_description", "Check info for mobile " + session.getMobileNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Device JSON Object
		JSONObject  deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceID);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Channel JSON Object
		JSONObject  channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		//TransactionData JSON Object
		JSONObject  transactionData = new JSONObject();
		try {
			transactionData.put("code", referralCodeEditText.getText().toString());
			transactionData.put("app_type", "Android");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		//Param JSON Object
		JSONObject  params = new JSONObject();
		try {
			params.put("param_1", "Android");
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
		
		JSONObject requestData = new JSONObject();
		
		try {
			requestData.put("_service", "USER_GETREFERRAL");
			requestData.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			requestData.put("service_request", serviceRequest);
		} catch (JSONException e) {

		}
		
		// The body is logged under this tag even though the service named in it is
		// USER_GETREFERRAL.
		com.tornetro.oxigenwallet.core.DebugLog.log("OXIEXTEND_VOUCHER", requestData.toString());
		
		String params_data = requestData.toString();

		String URL = "";
		ServerConfig config = new ServerConfig();
		config.load(context);
		if(config.serviceUrl != null) URL = config.serviceUrl;
		
		String[] signresult = RequestSigner.sign(requestData.toString());
		
		String signature = signresult[0];
		String timestamp = signresult[1];
		String nuance = signresult[2];
		
		VolleyStringRequest postRequest;
		try {
			postRequest = new ReferralRequest(this, Request.Method.POST, URL, nuance, new ReferralSuccessListener(this), new ReferralErrorListener(this), params_data, timestamp, signature);
			// Uses the same three-minute timeout, no retries and a backoff multiplier of 1 as the
			// user update request.
			postRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
			ApplicationClass.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Allows an action at most once every six seconds
	public boolean canProceed(){
		long currentTime = System.currentTimeMillis();
		// Integer division cuts off the milliseconds, so a call passes only after at least 7000
		// ms. For example, 6999 ms gives 6, which is not above 6, so the call is refused; 7000 ms
		// gives 7, so it passes. lastClickTime is updated only when the call passes.
		long timeDifference = (currentTime - lastClickTime) / 1000;
		if (timeDifference > 6) {
			lastClickTime = System.currentTimeMillis();
			return true;
		}

		return false;
	}
	
	@Override
	public void onBackPressed() {
		// The sign-up screen's static instance is finished and cleared before this activity
		// closes.
		if(SignUp.instance != null) {
			SignUp.instance.finish();
			SignUp.instance = null;
		}
		super.onBackPressed();
	}

}
