/*
 * Android sign-up screen that collects a name, date of birth, password and terms consent, then
 * runs a two-step server exchange: first a signed USER_CREATEOTP request, then a signed
 * USER_CREATE request that carries the OTP and password. onCreate calls setupActionBar, which also
 * binds progressBar, and then initViews, which wires the OK button to validateInputs, validatePin
 * and requestOtp. Responses and user actions go to helper listener objects built around this
 * activity, and the OTP dialog methods lead to verifyPinAndCreateUser and then createUser. Fields
 * such as pin, password, dob, fullName and mobileNo carry state between these steps, and a visible
 * progressBar is the busy flag that blocks a second request.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.appsflyer.AppsFlyerLib;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity; the static instance field lets other code reach the most recently created
 * screen, and fields are read and written across the request and dialog methods.
 */
public class SignUp extends BaseActivity {
	/**
	 * Assigned in onCreate and never cleared in the shown code.
	 */
	public static SignUp instance = null;
	EditText nameField;
	EditText passwordField;
	Button dateButton;
	Button okButton;
	/**
	 * Either pattern is accepted in validateInputs; nameRegex allows letters and spaces only, so a
	 * trimmed name like "Asha K" passes and "Asha2" fails.
	 */
	String nameRegex = "[A-Za-z ]+";
	String nameRegexStrict = "[A-Za-z ]+[A-Za-z]";
	CheckBox tandcCheckBox;
	TextView tandcText;
	TextView mobileNumberText;
	/**
	 * UserSession used for typefaces and, in createUser, for the transaction timestamp; created in
	 * onCreate before initViews needs its fonts.
	 */
	com.tornetro.oxigenwallet.core.UserSession fontManager;

	DatePickerDialog datePickerDialog;
	Calendar calendar;
	/**
	 * Defaults to the activity itself; only the SignUp(Context) constructor replaces it.
	 */
	Context context = this;

	/**
	 * OTP digits; checked by validatePin, sent trimmed as otp_info data in createUser and shown in
	 * the verified dialog.
	 */
	String pin = "";
	String password;
	String mobileNo = "";
	Boolean dobSet=false;

	ProgressBar progressBar;

	Handler handler=new SignUpHandler(this);

	String startTime = "";

	/**
	 * Uses the application context, so the toast does not hold this activity, and shows for the
	 * long duration.
	 */
	final void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds the USER_CREATE envelope {_service, _version, service_request{channel_info,
	 * device_info, transaction_info, user, otp_info, password_info, params}}, signs its text and
	 * posts it once through Volley; the reply goes to CreateUserResponseListener or
	 * CreateUserErrorListener.
	 */
	private void createUser(){
		// OK stays disabled from here, so the form cannot be resubmitted while this request is
		// pending.
		okButton.setEnabled(false);
		long dateInmilli=System.currentTimeMillis();
		String startDate=String.valueOf(dateInmilli);
		fontManager = new com.tornetro.oxigenwallet.core.UserSession(context);
		Intent intent = getIntent();
		mobileNo=intent.getStringExtra("MobileNo");
		String paybackAccount = "N";
		// Only an extra equal to "true", ignoring case, yields "Y"; a missing or any other value
		// sends "N".
		if(intent.getStringExtra("paybackAccount")!=null && intent.getStringExtra("paybackAccount").equalsIgnoreCase("true")){
			paybackAccount = "Y";
		}
		// Gets the Deviceid
		TelephonyManager telephonyManager ;
		String deviceidStr = "";
		try {
			// getDeviceId throws a SecurityException without the phone-state permission; the catch
			// keeps deviceidStr as "".
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceidStr = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		((ApplicationClass) getApplicationContext()).generateRequestId();
		// Called for its side effect of setting the dob field; for "March 5 1990" dob becomes
		// "1990-03-05", and the returned string is ignored.
		parseDob(dateButton.getText().toString().trim());
		String Firstname = "",Lastname = "";
		try {
			// Splits at the first space of the trimmed name: "Ravi Kumar Singh" gives Firstname
			// "Ravi" and Lastname "Kumar Singh"; any exception leaves both empty.
			if(fullName.contains(" ")){
				Firstname = fullName.trim().substring(0,fullName.trim().indexOf(" "));
				Lastname = fullName.trim().substring(fullName.trim().indexOf(" ") + 1);
			}else{
				Firstname = fullName;
			}
		} catch (Exception e1) {
		}
		JSONObject user = new JSONObject();
		try {
			user.put("mdn", mobileNo);
			user.put("name", Firstname);
			user.put("last_name", Lastname);
			user.put("dob", dob);
			// Fields the form does not collect are sent with fixed values.
			user.put("referral_code", "0");
			user.put("email", "");
			user.put("zipcode", "");
			user.put("gender", "");
			user.put("city", "");
			user.put("district", "");
			user.put("state", "");
			user.put("country", "");
			user.put("landline", "");
			user.put("payback_account",paybackAccount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject otp = new JSONObject();
		try {
			otp.put("type", "CREATE_USER");
			otp.put("security_type", "TYPE_0");
			otp.put("data", pin.trim());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject password_info = new JSONObject();
		try {
			password_info.put("type", "CREATE_USER");
			password_info.put("security_type", "TYPE_0");
			password_info.put("data", password);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject txn = new JSONObject();
		try {
			// USER_CREATE sends the session timestamp, while requestOtp sends "0".
			txn.put("time_stamp", fontManager.timeStamp);
			// A new request id is generated per request from the mobile number.
			txn.put("request_id", RequestIdGenerator.generate(mobileNo));
			txn.put("txn_description", "Create User for mobile " + mobileNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject device = new JSONObject();
		try {
			device.put("device_os", "Android");
			device.put("device_os_version", Splash.androidVersion);
			device.put("device_id", deviceidStr);
			device.put("latitude", Splash.latitude);
			device.put("longitude", Splash.longitude);
			device.put("imei", Splash.imei);
			device.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject channel = new JSONObject();
		try {
			// The same fixed channel strings are sent by requestOtp.
			channel.put("requester", "11");
			channel.put("instrument", "3");
			channel.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "Android");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject service_request = new JSONObject();
		try {
			service_request.put("channel_info", channel);
			service_request.put("device_info", device);
			service_request.put("transaction_info", txn);
			service_request.put("user", user);
			service_request.put("otp_info", otp);
			service_request.put("password_info", password_info);
			service_request.put("params", params);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject service_response = new JSONObject();
		try {
			service_response.put("_service", "USER_CREATE");
			service_response.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Attached in its own try; a failure here leaves the envelope without service_request and
		// is silently ignored.
		try {
			service_response.put("service_request", service_request);
		} catch (JSONException e1) {
		}
		String requestStr = service_response.toString();
		String UrlString = "";
		com.tornetro.oxigenwallet.core.ServerConfig url = new com.tornetro.oxigenwallet.core.ServerConfig();
		url.load(context);
		// With no configured serviceUrl the request is queued against an empty URL string.
		if(url.serviceUrl!=null)
			UrlString = url.serviceUrl;

		// The three signature parts go into CreateUserRequest in the order shown: element 2 after
		// the URL, then the body, then elements 1 and 0.
		String []signatureArray=com.tornetro.oxigenwallet.crypto.RequestSigner.sign(service_response.toString());
		String signatureNonStr=signatureArray[0];
		String signatureHmac=signatureArray[1];
		String signatureHmac2=signatureArray[2];
		try {
			VolleyStringRequest req = new CreateUserRequest(this,
					Request.Method.POST, UrlString,signatureHmac2,
					new CreateUserResponseListener(this), new CreateUserErrorListener(this),requestStr,signatureHmac,signatureNonStr);

			// 180000 ms timeout, 0 retries and backoff multiplier 1, so the request is attempted
			// exactly once.
			req.setRetryPolicy(new DefaultRetryPolicy(180000,0,1));
			ApplicationClass.getInstance().addToRequestQueue(req);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Binds the form views, sets up AppsFlyer tracking, computes the age limit fields and installs
	 * the click, check and text listeners.
	 */
	public void initViews(){
		
		try {
			passwordField = (EditText)findViewById(R.id.password);
			showPasswordCheckBox = (CheckBox)findViewById(R.id.showPassword);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Locale.US calendar that showDatePicker uses for the initial and maximum dates.
		calendar = Calendar.getInstance(Locale.US);

		okButton = (Button) findViewById(R.id.okButton);
		// OK starts disabled and is enabled only by the terms checkbox listener below.
		okButton.setEnabled(false);
		nameField = (EditText) findViewById(R.id.name);
		dateButton = (Button)findViewById(R.id.dateButton);
		try {
			((ApplicationClass) getApplicationContext()).setCurrentScreen("SocialConnect");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mobileNumberText = (TextView)findViewById(R.id.mobileNumber);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String mdnNo = "";
		Intent intentObj = getIntent();
		try{
			if(intentObj.getStringExtra("MobileNo")!=null){
				mdnNo=intentObj.getStringExtra("MobileNo");
				// Displays the number without its first two characters, e.g. "919876543210" shows
				// "9876543210"; a shorter value throws and the catch leaves the text unchanged.
				mobileNumberText.setText(mdnNo.substring(2, mdnNo.length()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//Apps Flyer

		AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");

		AppsFlyerLib.getInstance().setCurrencyCode("INR");
		// The customer id is the full MobileNo extra, or "" when it is absent.
		AppsFlyerLib.getInstance().setCustomerUserId(mdnNo);
		AppsFlyerLib.getInstance().setImeiData(RequestIdGenerator.getImei(this));

		// start AppsFlyer tracking

		AppsFlyerLib.getInstance().startTracking(this.getApplication(), getResources().getString(R.string.apps_flyer_id));

		// Font Controll

		try {
			// Relies on fontManager from onCreate; if it is null the exception is caught and
			// default fonts remain.
			nameField.setTypeface(fontManager.getRegularTypeface(context));
			passwordField.setTypeface(fontManager.getRegularTypeface(context));
			dateButton.setTypeface(fontManager.getRegularTypeface(context));
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// DOB Limit 10 Years
		Calendar c = Calendar.getInstance();
		// minYear is this year minus 11 and maxMonth is 1-based because Calendar.MONTH counts from
		// 0, matching the 1-based month parseDob produces; validateInputs compares a birth date
		// against these.
		minYear = c.get(Calendar.YEAR)-11;
		maxMonth = c.get(Calendar.MONTH)+1;
		maxDay = c.get(Calendar.DAY_OF_MONTH);

		dateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View view) {
				showDatePicker();				

			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View view) {
				// isShown() on progressBar keeps a second tap from starting another OTP request
				// while one is in flight.
				if(validateInputs() && !progressBar.isShown()){
					try {

						// The result is kept in pinValid, which verifyPinAndCreateUser overwrites
						// later.
						pinValid = validatePin();

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if(pinValid){
						try {
							progressBar.setVisibility(View.VISIBLE);							
							// Only the OTP is requested here; the account is created after the OTP
							// step through verifyPinAndCreateUser.
							requestOtp();


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		tandcCheckBox = (CheckBox) findViewById(R.id.signuptandCheckBox);
		tandcText = (TextView) findViewById(R.id.tandcText);

		tandcText.setText(Html.fromHtml(
				"By creating an account with our app, you have read and agreed to our "+
						"<a href=\"https://www.appvendor.example/mobile-terms-and-conditions\"> Terms and Conditions </a> and "+
						"<a href=\"https://www.appvendor.example/mobile-privacy-policy\"> Privacy Policy</a>"));
		tandcText.setMovementMethod(LinkMovementMethod.getInstance());
		// Keeps OK enabled exactly while the terms box is checked.
		tandcCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
										 final boolean isChecked) {
				if(tandcCheckBox.isChecked()){
					okButton.setEnabled(true);
				}else{
					okButton.setEnabled(false);
				}
			}
		});
		
		// Switches between visible and masked password input and flips the label between "Hide"
		// and "Show".
		showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
										 final boolean isChecked) {
				if(isChecked){
					showPasswordCheckBox.setText("Hide");
					passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					showPasswordCheckBox.setText("Show");
					passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		passwordField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			
			// Any edit re-masks the password and unchecks the toggle, so typed text is never left
			// visible.
			@Override
			public void afterTextChanged(Editable s) {
				showPasswordCheckBox.setText("Show");
				showPasswordCheckBox.setChecked(false);
				passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		});
	}

	/**
	 * Checks run in order, stopping at the first failure with a toast: name, date of birth, age of
	 * 10 or more, terms consent, then a password of at least 6 characters, which is stored in
	 * password for createUser.
	 */
	public synchronized Boolean validateInputs(){
		try{
			// Holds the "day/month/year" string returned by parseDob.
			String Dob = null;

			String name = nameField.getText().toString().trim();
			String dob = dateButton.getText().toString().trim();
			if(name.equals("")){
				showToast(context.getResources().getString(R.string.validFirName));
				return false;
			}else if(name.matches(nameRegex) || name.matches(nameRegexStrict)){


				if(dob.equals("")){
					try {
						showToast(context.getResources().getString(R.string.dobError));
						return false;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else if(!dob.equals("")){
					// parseDob returns "5/3/1990" for "March 5 1990" and also sets the dob field.
					Dob = parseDob(dob);
					// Check for DOB
					try {
						String year = "";
						try{
							year = getYear(Dob);

						}catch(Exception e){
							e.printStackTrace();
						}
						// An empty or malformed part makes parseInt throw; the catch at the end of
						// this block skips the age and terms checks and continues to the password
						// check.
						int yearInt = Integer.parseInt(year);
						int monthInt = Integer.parseInt(getMonth(Dob));
						int dateInt = Integer.parseInt(getDay(Dob));
						// With this year Y, minYear is Y-11: a birth year of Y-9 gives Y-10 > Y-11
						// and is rejected; a birth year of Y-10 equals minYear + 1, so it is
						// rejected only if the birth month and day are after today's.
						if(yearInt-1 > minYear){
							showToast("Your age must be 10 or more to create the wallet");
							return false;

						}else if(yearInt-1 == minYear){
							if(monthInt > maxMonth){
								showToast("Your age must be 10 or more to create the wallet");
								return false;
							}else if(monthInt == maxMonth && dateInt > maxDay){
								showToast("Your age must be 10 or more to create the wallet");
								return false;
							}
						}
						// The terms check runs only on this path, after a date has been entered
						// and parsed.
						if(!tandcCheckBox.isChecked()){
							showToast(context.getResources().getString(R.string.tandcErrorMsg));
							return false;

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}else{
				try {
					getResources().getString(R.string.validFirName);
					showToast(context.getResources().getString(R.string.validFirName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		try{
			password = passwordField.getText().toString().trim();
			// The length is taken after trimming, so "  abc  " counts as 3 and fails.
			if(password.length()<6){
				showToast(context.getResources().getString(R.string.passErrorSignup));
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Builds and posts the USER_CREATEOTP envelope, which has no password_info, an otp_info with
	 * only a type, and a time_stamp of "0"; the reply goes to OtpResponseListener or
	 * OtpErrorListener.
	 */
	public synchronized void requestOtp(){

		// The progress bar turns visible here as well as in the OK listener; it is the flag that
		// the click guard and verifyPinAndCreateUser check.
		progressBar.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		mobileNo = intent.getStringExtra("MobileNo");
		// Gets the Device id
		TelephonyManager telephonyManager ;
		String deviceidStr = "";

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceidStr = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}



		JSONObject user = new JSONObject();
		try {
			user.put("mdn", mobileNo);
			user.put("is_loggedin", "0");
			user.put("email", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject paymentInfo = new JSONObject();
		try {
			paymentInfo.put("type", "CREATE_USER");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",  RequestIdGenerator.generate(mobileNo));
			transactionInfo.put("txn_description", "Create OTP for mobile " + mobileNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceidStr);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject service_request = new JSONObject();
		try {
			service_request.put("channel_info", channelInfo);
			service_request.put("device_info", deviceInfo);
			service_request.put("transaction_info", transactionInfo);
			service_request.put("user", user);
			service_request.put("otp_info", paymentInfo);
			service_request.put("params", params);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject service_response = new JSONObject();
		try {
			service_response.put("_service", "USER_CREATEOTP");
			service_response.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			service_response.put("service_request", service_request);
		} catch (JSONException e1) {
		}

		// The full request body is passed to DebugLog under the CREATE_USER tag.
		DebugLog.log("CREATE_USER", service_response.toString());

		String UrlString = "";
		com.tornetro.oxigenwallet.core.ServerConfig url = new com.tornetro.oxigenwallet.core.ServerConfig();
		url.load(context);
		if(url.serviceUrl!=null)
			UrlString = url.serviceUrl;

		String []signatureArray=com.tornetro.oxigenwallet.crypto.RequestSigner.sign(service_response.toString());
		String signatureNonStr=signatureArray[0];
		String signatureHmac=signatureArray[1];
		String signatureHmac2=signatureArray[2];

		try {
			VolleyStringRequest req = new CreateOtpRequest(this, 
					Request.Method.POST, UrlString,signatureHmac2,
					new OtpResponseListener(this), new OtpErrorListener(this),service_response.toString(),signatureHmac,signatureNonStr);

			// Same single-attempt, 180-second policy as createUser.
			req.setRetryPolicy(new DefaultRetryPolicy(180000,0,1));
			ApplicationClass.getInstance().addToRequestQueue(req);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posted on mainHandler 2 seconds after the verified message is shown.
	 */
	final Runnable dismissRunnable = new DismissTask(this);
	final Handler mainHandler = new Handler();
	/**
	 * One-minute countdown that ticks every second on the OTP dialog, built in showOtpDialog and
	 * cancelled in showVerifiedDialog.
	 */
	CountDownTimer otpTimer;
	private int maxMonth;
	private int maxDay;
	private int minYear;
	private CheckBox showPasswordCheckBox;
	/**
	 * Creates the OTP countdown dialog with the resend option hidden while counting and Submit
	 * relabelled for manual entry; any exception is swallowed, and otpDialog may then be partly
	 * built or never shown.
	 */
	final synchronized void showOtpDialog(){
		try{
			otpDialog = new Dialog(context);
			otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
			otpDialog.setContentView(R.layout.otpcountdowndailog_layout);

			TextView tv = (TextView)otpDialog.findViewById(R.id.timmerClock);
			tv.setTypeface(fontManager.getRegularTypeface(context));

			TextView tv2 = (TextView)otpDialog.findViewById(R.id.resendOtp);
			tv2.setTypeface(fontManager.getBoldTypeface(context));

			TextView tv3 = (TextView)otpDialog.findViewById(R.id.Submit);
			tv3.setTypeface(fontManager.getBoldTypeface(context));

			otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
			otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
			otpDialog.findViewById(R.id.resendOtp).setVisibility(View.GONE);
			tv3.setText("Enter OTP manually");

			// 60000 ms total with 1000 ms ticks; the timer receives the clock TextView to update.
			otpTimer = new OtpCountDownTimer(this, 1000 * 60, 1000,tv);
			otpTimer.start();
			otpDialog.findViewById(R.id.resendOtp).setOnClickListener(new ResendOtpListener(this));			

			otpDialog.findViewById(R.id.Submit).setOnClickListener(new SubmitOtpListener(this));

			otpDialog.setOnCancelListener(new OtpCancelListener(this));
			// With cancelling disabled, the back key and outside touches do nothing, so
			// OtpCancelListener runs only when code calls cancel(), as verifyPinAndCreateUser
			// does.
			otpDialog.setCancelable(false);
			otpDialog.setCanceledOnTouchOutside(false);

			otpDialog.show();
		}catch(Exception e){

		}
	}

	/**
	 * Reuses the dialog from showOtpDialog, showing the OTP field and the resend option and hiding
	 * the clock; if otpDialog is null the exception is swallowed and nothing changes.
	 */
	final synchronized void showOtpVerifying(){
		try{
			otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
			otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
			otpDialog.findViewById(R.id.otpField).setVisibility(View.VISIBLE);
			otpDialog.findViewById(R.id.timmerClock).setVisibility(View.INVISIBLE);
			otpDialog.findViewById(R.id.resendOtp).setVisibility(View.VISIBLE);

			((TextView)otpDialog.findViewById(R.id.Submit)).setText(getString(R.string.submit));

			((TextView)otpDialog.findViewById(R.id.topMsg)).setText("Verifying OTP");
			((TextView)otpDialog.findViewById(R.id.bottomMsg)).setText("We sent you one-time-password (OTP) via SMS on your registered mobile number. Please enter the same above.");
			// Submit now goes to VerifyOtpListener instead of SubmitOtpListener.
			otpDialog.findViewById(R.id.Submit).setOnClickListener(new VerifyOtpListener(this));

		}catch(Exception e){

		}
	}

	/**
	 * Shows the verified OTP in one of two ways: with no dialog yet it builds a new
	 * non-cancellable one with OtpDismissListener; with an existing dialog it hides the buttons
	 * and calls verifyPinAndCreateUser itself, which the fresh-dialog branch does not do.
	 */
	final synchronized void showVerifiedDialog(){
		try{
			if(otpDialog==null){
				otpDialog = new Dialog(context);
				otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
				otpDialog.setContentView(R.layout.otpcountdowndailog_layout);
				otpDialog.setCancelable(false);
				((TextView)otpDialog.findViewById(R.id.timmerClock)).setText(pin);
				((TextView)otpDialog.findViewById(R.id.topMsg)).setText("Read and Verified OTP");
				((TextView)otpDialog.findViewById(R.id.bottomMsg)).setText("Congratulations! Your code is verified");
				otpDialog.setOnDismissListener(new OtpDismissListener(this));

				mainHandler.postDelayed(dismissRunnable, 2000);
				otpDialog.show();

			}else{
				otpDialog.findViewById(R.id.submitResend).setVisibility(View.GONE);
				otpDialog.findViewById(R.id.upperColor).setVisibility(View.GONE);
				((TextView)otpDialog.findViewById(R.id.timmerClock)).setText(pin);
				((TextView)otpDialog.findViewById(R.id.topMsg)).setText("Read and Verified OTP");
				((TextView)otpDialog.findViewById(R.id.bottomMsg)).setText("Congratulations! Your code is verified");
				mainHandler.postDelayed(dismissRunnable, 2000);
				// verifyPinAndCreateUser cancels the dialog if it is showing; show() on the next
				// line brings it back with the verified message until dismissRunnable runs.
				verifyPinAndCreateUser();
				otpDialog.show();
			}
			
			// Runs in both branches, so the countdown cannot keep updating the dialog after
			// verification.
			if(otpTimer!=null){
				otpTimer.cancel();
				otpTimer = null;
			}

		}catch(Exception e){

		}
	}

	/**
	 * Closes the OTP dialog, then calls createUser only if progressBar is not visible and
	 * validatePin passes; the visibility check keeps a second account request from starting while
	 * one is shown as pending.
	 */
	final synchronized void verifyPinAndCreateUser(){
		try{
			if(otpDialog!=null){
				if(otpDialog.isShowing())
					otpDialog.cancel();
			}
			if(progressBar.getVisibility()!=View.VISIBLE){
				getIntent();
				try {
					pinValid = validatePin();

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(pinValid){
					try {
						progressBar.setVisibility(View.VISIBLE);
						createUser();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rejects only a pin whose length is not 4 and that also has non-digits: "12a4" passes on
	 * length, "12345" passes as digits, and "" passes because isDigitsOnly treats it as digits;
	 * any other pin returns true.
	 */
	public synchronized Boolean validatePin(){
		pin= pin.trim();
		if(pin.length()!=4){
			try{
				boolean validPin = TextUtils.isDigitsOnly(pin);
				if(!validPin){
					showToast(context.getResources().getString(R.string.enterPinErrorSignup));
					return false;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return true;
	}
	/**
	 * The date picker reports the chosen date through this listener.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DobSetListener(this);
	/**
	 * Lets code build the activity object with a given context; the no-argument constructor keeps
	 * context as the activity itself.
	 */
	public SignUp(final Context context){
		this.context = context;
	}

	public SignUp (){

	}

	/**
	 * Builds the picker once, opening at today minus 10 years with that date as the maximum;
	 * show() runs only on this first build, so later taps show nothing unless datePickerDialog is
	 * set back to null.
	 */
	final synchronized void showDatePicker() {
		if(datePickerDialog==null){
			datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR)-10, calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DatePositiveListener(this));
			datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DateNegativeListener(this));
			datePickerDialog.setOnCancelListener(new DatePickerCancelListener(this));

		int year =	calendar.get(Calendar.YEAR);
			// The shared calendar is moved back 10 years only long enough to read the maximum
			// date, then its year is restored so it still holds today.
			calendar.set(Calendar.YEAR, year-10);
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));

			datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			calendar.set(Calendar.YEAR, year);
			datePickerDialog.show();
		}
	}

	/**
	 * Sends a "Registration Initiated" event with the time from getTimeSpent, the shown number,
	 * the typed name and the dob field; any failure is swallowed.
	 */
	final void trackRegistrationStarted(){
		try{
			Map<String, String> mapLog = new HashMap<String, String>();
			String timeElapsed = getTimeSpent();
			mapLog.put("TimeSpent", timeElapsed);
			mapLog.put("MDN", mobileNumberText.getText().toString()+"");
			mapLog.put("Full Name", nameField.getText().toString()+"");
			mapLog.put("DOB", dob+"");
			AnalyticsTracker.trackEvent("Registration Initiated", mapLog);

		}catch(Exception e){

		}
	}

	/**
	 * getYear, getDay and getMonth split the "day/month/year" form from parseDob: "5/3/1990" gives
	 * "1990", "5" and "3", and a missing part gives "".
	 */
	String getYear(String date){
		String yearStr = "";
		try{
			String splitArray[] = date.split("/");
			try{
				yearStr = splitArray[2];
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return yearStr;
	}
	String getDay(String date){
		String dayStr = "";
		try{
			String splitArray[] = date.split("/");
			try{
				dayStr = splitArray[0];
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return dayStr;
	}
	String getMonth(String date){
		String monthStr = "";
		try{
			String splitArray[] = date.split("/");
			try{
				monthStr = splitArray[1];
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return monthStr;
	}
	/**
	 * Styles the action bar, shows the back arrow and header, and binds progressBar, which the OK
	 * listener and request methods use.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar(){
		// Action Bar style
		ActionBar actionbar = getSupportActionBar();

		new com.tornetro.oxigenwallet.core.ActionBarStyler(this.context).applyStyle(actionbar);

		// CHANGE ACTIONBAR STYLE
		RelativeLayout headerRelative = (RelativeLayout)actionbar.getCustomView().findViewById(R.id.header);
		headerRelative.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		// BACK IMAGE ARROW
		ImageView backArrow = (ImageView) actionbar.getCustomView().findViewById(R.id.backArrow);
		// show the back arrow
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackArrowListener(this));
		try {
			String headerText = context.getResources().getString(R.string.signUPTitle);
			
			TextView tv = (TextView) findViewById(R.id.headerText);
			tv.setTypeface(fontManager.getRegularTypeface(context));
			tv.setText(headerText);
			tv.setVisibility(View.VISIBLE);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// If an earlier line throws anything but NotFoundException, this line is skipped, onCreate
		// swallows the error and progressBar stays null.
		progressBar = ((ProgressBar) findViewById(R.id.progress_horizontal));
	}

	String[]saveMdn;
	@SuppressLint("NewApi")
	public void saveMdnToPreferences(){
		try{


			SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			Set<String> mySet = myPrefs.getStringSet("userMdnArrayList", null);
			if (mySet!=null){
				// the stored set must not be modified in place, so a copy is written back
				Set<String> updatedSet = new HashSet<>(mySet);
				updatedSet.add(mobileNo);
				SharedPreferences.Editor myEditor = myPrefs.edit();
				myEditor.putStringSet("userMdnArrayList", updatedSet);
				myEditor.commit();
			}else{
				// On the first save no set exists yet, so a new one is created with just this
				// number.
				mySet = new HashSet<>();
				mySet.add(mobileNo);
				SharedPreferences.Editor myEditor2 = myPrefs.edit();
				myEditor2.putStringSet("userMdnArrayList", mySet);
				myEditor2.commit();
			}


		}catch(NoSuchMethodError e){
			e.printStackTrace();
		}catch(Exception e){

		}
	}
	// converts "Month day year" into "day/month/year" and stores the yyyy-MM-dd form in dob
	String parseDob(String dob1){
		String dateStr="";
		String yearStr = "";
		String monthStr = "";
		String dateintStr = "";
		int month = 1;
		try {
			// Expects "Month day year" separated by single spaces; a missing part stays "" and an
			// unrecognised month name keeps month 1.
			String splitDob[]=dob1.split(" ");
			try{
				dateintStr = splitDob[1];
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				yearStr=splitDob[2];
			}catch(Exception e){
				e.printStackTrace();
			}
			String monthName = splitDob[0];
			try {
				if(monthName.equalsIgnoreCase("january")){
					month = 1;

				}else if(monthName.equalsIgnoreCase("february")){
					month = 2;						
					
				}else if(monthName.equalsIgnoreCase("march")){
					month = 3;
					
				}else if(monthName.equalsIgnoreCase("april")){
					month = 4;
					
				}else if(monthName.equalsIgnoreCase("may")){
					month = 5;
					
				}else if(monthName.equalsIgnoreCase("june")){
					month = 6;
					
				}else if(monthName.equalsIgnoreCase("july")){
					month = 7;
					
				}else if(monthName.equalsIgnoreCase("august")){
					month = 8;
					
				}else if(monthName.equalsIgnoreCase("september")){
					month = 9;

				}else if(monthName.equalsIgnoreCase("october")){
					month = 10;
					
				}else if(monthName.equalsIgnoreCase("november")){
					month = 11;
					
				}else if(monthName.equalsIgnoreCase("december")){
					month = 12;						
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			monthStr = String.valueOf(month);

			dateStr = dateintStr + "/" + monthStr + "/" + yearStr;

			// Pads month and day to two digits: "March 5 1990" gives monthStr "3" and dateintStr
			// "5", so dob is "1990-03-05" and the return value is "5/3/1990".
			if(monthStr.length()==1 && dateintStr.length()==1){
				dob = yearStr + "-" + "0" + monthStr + "-" + "0" + dateintStr;
			}else if(monthStr.length()==1){
				dob = yearStr + "-" + "0" + monthStr + "-" + dateintStr;
			}else if(dateintStr.length()==1){
				dob = yearStr + "-" + monthStr + "-" + "0" + dateintStr;
			}else{
				dob = yearStr + "-" + monthStr + "-" + dateintStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}
	/**
	 * yyyy-MM-dd date written by parseDob and sent in the user JSON and the analytics event.
	 */
	String dob="";
	/**
	 * Split into first and last name by createUser.
	 */
	String fullName = "";
	String firstNameText = "";
	String lastNameText = "";
	Boolean pinValid = false;

	String otpCode="";

	/**
	 * Clears the OTP state that SmsIncomingReciver keeps in static fields before leaving, so an
	 * earlier OTP or pending type does not remain set.
	 */
	@Override
	public void onBackPressed() {
		SmsIncomingReciver.lastOtp = "";
		SmsIncomingReciver.pendingOtpType = -1;
		SmsIncomingReciver.lastOtpTime = 0L;
		super.onBackPressed();
	}

	/**
	 * The order matters: fontManager must exist before setupActionBar and initViews apply fonts,
	 * and setupActionBar binds progressBar before initViews wires the listeners that read it.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		trackScreenView("sv_sign_up");
		try {
			// Sets the pending OTP type to 1 for this screen; onBackPressed resets it to -1.
			SmsIncomingReciver.pendingOtpType = 1;
			fontManager=new com.tornetro.oxigenwallet.core.UserSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= 9) {
			// permitAll removes the StrictMode checks for this thread, so disk or network work on
			// the main thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		instance =this;
		try {
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			initViews();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("SignUp");
	}
	/**
	 * Gets OTP broadcasts for this screen; registered in onStart under the action
	 * "com.tornetro.oxigenwallet.SignUp" and unregistered in onDestroy.
	 */
	private BroadcastReceiver otpReceiver = new OtpSmsReceiver(this);


	@Override
	protected void onStart() {
		try{
			// A local broadcast reaches only receivers inside this app process.
			LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("com.tornetro.oxigenwallet.SignUp"));
		}catch(Exception e){

		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		try{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
		}catch(Exception e){

		}
		super.onDestroy();
	}

	String recentTest = "";
	String deviceText = "";
	boolean signUpFlag = false;

	String firstName = "",lastName = "";
	/**
	 * Shared by the OTP dialog methods; null until showOtpDialog or showVerifiedDialog creates it.
	 */
	Dialog otpDialog;


}
