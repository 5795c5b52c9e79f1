/*
 * Collects a user's registration details (name, email, address, state, city and pincode), checks
 * them, and exchanges signed JSON requests with the wallet server. onCreate calls setupActionBar
 * before initViews. setupActionBar looks up the progress bar, and initViews creates the
 * UserSession and wires all the views. initViews then calls requestUserInfo, which shows that
 * progress bar and posts a USER_INFOLITE request. registerVirtualVisa posts an INTEGRATOR_INDEX
 * request carrying the static netOneUid. Each request's response and error listener is constructed
 * with this activity, and onDestroy clears the static netOneUid and DebugLog.cachedValue.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.common.FavouriteErrorListener;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.crypto.RequestSigner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetOneUserRegistration extends BaseActivity{

	EditText firstNameView;
	EditText lastNameField;
	TextView mobileNoField;
	EditText dobField;
	EditText addressField;
	EditText pinCodeField;
	EditText emailField;
	Button okButton;
	UserSession walletHelper;
	int selectedPosition;
	Spinner identifierSpinner;
	CheckBox termsCheckBox;
	ImageView emailStatusIcon;
	ImageView lastNameStatusIcon;
	TextView termsText; 
	String selectedCity;
	TextView addressError;
	ImageView addressIcon;
	ImageView emailIcon;
	ImageView pincodeIcon;
	ImageView locationIcon;
	ImageView mobileOperatorIcon;
	RelativeLayout cityLayout;
	RelativeLayout stateLayout;
	ServerConfig sessionManager;
	ProgressBar progressBar;
	ArrayAdapter<String> stateListAdapter;
	Spinner stateSpinner;
	Spinner citySpinner;
	String[] cityNames;
	TextView showErrorView;
	Hashtable<String, String> responseMap;
	/**
	 * Static, so one value is shared by every instance and outlives a single activity.
	 * registerVirtualVisa sends it twice, and onDestroy resets it to empty.
	 */
	static String netOneUid= "";
	/**
	 * Set true in onResume and false in onStop, so it tracks whether the activity is between those
	 * two callbacks.
	 */
	public boolean active = true;
	String title = "";
	String subtitle = "";
	String message = "";
	String lastRequestId = "";
	Context context = this;
	Boolean termsAccepted = false;
	short maxEmailLength = 400;
	short maxNameLength = 253;
	String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	String simpleEmailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
	String firstNameValue;
	String lastNameValue;
	String emailValue;
	String addressValue;
	String pinValue;
	String dobValue;
	String stateValue;
	String mobileValue;
	String pendingMessage="";
	String serverUrl = "";
	String metaData = "";
	String extraData = "";
	private TextView firstNameError;
	private TextView lastNameError;
	private TextView emailError;
	private TextView pinError;
	private TextView stateError;
	private TextView cityError;
	private TextView mobileNoError;
	/**
	 *  Sends the registration result to analytics.
	 *  @param registrationStatus - true if the registration completed
	 *  @param errorCode - error code of a failed registration
	 */
	private void trackRegistrationResult(boolean registrationStatus,String errorCode){
		// Any exception while building or sending the map is swallowed, so a null spinner
		// selection or a short mobile number just means no event is logged.
		try {
			HashMap<String, String> trackerMap = new HashMap<String, String>();
			
			trackerMap.put("TimeSpent",getTimeSpent());
			trackerMap.put("Name", ""+firstNameView.getText().toString()+
					" "+lastNameField.getText().toString());
			// substring(2) drops the first two characters of the stored number; a number shorter
			// than two characters throws here and ends up in the catch below.
			trackerMap.put("Phone Number", ""+walletHelper.getMobileNumber().substring(2));
			trackerMap.put("Date", DateFormatter.format("MMMM dd yyyy", Calendar.getInstance().getTime()));
			trackerMap.put("Gender", "NA");
			trackerMap.put("State", ""+stateSpinner.getSelectedItem().toString().trim());
			trackerMap.put("City", ""+citySpinner.getSelectedItem().toString().trim());
			
			if(registrationStatus){
			trackerMap.put("Status", "Complete");
			}
			else{
				trackerMap.put("Status", "Fail");
				trackerMap.put("Error Code", "");
			}
			// Success and failure go under the same event name; only the Status entry tells them
			// apart.
			AnalyticsTracker.logEvent("VVC Registration Complete",trackerMap);

		}catch (Exception e) {
		}
	}
	/**
	 * Requests the user information for the registered mobile number.
	 */
	private void requestUserInfo()
	{
		// progressBar is assigned in setupActionBar, so that method must have run first; onCreate
		// keeps that order.
		progressBar.setVisibility(View.VISIBLE);
		String device_id = "";
		// getDeviceId can throw, for example without phone-state permission; the device id then
		// falls back to an empty string and the request is still sent.
		try {
			TelephonyManager tmgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			device_id = tmgr.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
			device_id = "";
		}
		JSONObject json_user = new JSONObject();
		// Each nested object is built in its own try block, so a JSONException only prints and
		// leaves that piece partly filled; the request is still posted.
		try {
			json_user.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject json_transaction_info = new JSONObject();
		try {
			json_transaction_info.put("time_stamp", "0");
			// The current time in milliseconds is stored as a number, giving each call a different
			// request id.
			json_transaction_info.put("request_id", System.currentTimeMillis());
			json_transaction_info.put("txn_description", "Get User name and balance for mobile " + walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject json_device_info = new JSONObject();
		try {
			json_device_info.put("device_os", "Android");
			json_device_info.put("device_os_version", "4.4.0");
			json_device_info.put("device_id", device_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject json_channel_info = new JSONObject();
		try {
			json_channel_info.put("requester", "11");
			json_channel_info.put("instrument", "3");
			json_channel_info.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject json_params = new JSONObject();
		try {
			json_params.put("param_1", "");
			json_params.put("param_2", "");
			json_params.put("param_3", "");
			json_params.put("param_4", "");
			json_params.put("param_5", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject json_service_request = new JSONObject();
		try {
			json_service_request.put("channel_info", json_channel_info);
			json_service_request.put("device_info", json_device_info);
			json_service_request.put("transaction_info", json_transaction_info);
			json_service_request.put("user", json_user);
			json_service_request.put("params", json_params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject json_mobile_getUserInfo = new JSONObject();
		try {
			json_mobile_getUserInfo.put("_service", "USER_INFOLITE");
			json_mobile_getUserInfo.put("_version", "1.0");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json_mobile_getUserInfo.put("service_request", json_service_request);
		} catch (JSONException e) {

		}
		// The body is serialized here, and sign serializes the same unchanged object, so the
		// signature is computed over the same text that is posted.
		String obj = json_mobile_getUserInfo.toString();

		String serverURL="";
		ServerConfig sessionManager = new ServerConfig();
		sessionManager.load(context);
		// If the loaded config has no requestUrl, the request is posted to an empty URL.
		if(sessionManager.requestUrl != null){
			serverURL = sessionManager.requestUrl;
		}
		// The signer returns an array whose entries 0, 1 and 2 are passed to the request as the
		// timestamp, signature and device id.
		String[] signResult = RequestSigner.sign(json_mobile_getUserInfo.toString());
		String timeStamp = signResult[0];
		String signature = signResult[1];
		String deviceId = signResult[2];

		try {
			// The response and error listeners are each constructed with this activity, so results
			// are handled outside this method on the activity's fields.
			VolleyStringRequest postRequest = new UserInfoRequestListener(this,Method.POST, serverURL, deviceId,
					new UserInfoResponseListener(this),new UserInfoErrorListener(this), 
					obj, signature, timeStamp);
			// A 180000 ms timeout with 0 retries means a single attempt that may wait up to three
			// minutes.
			postRequest.setRetryPolicy(new DefaultRetryPolicy(180000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(postRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Submits the generated NetOne UID to the virtual visa service.
	 */
	final void registerVirtualVisa() {
		DebugLog.log("Registration generated UID - stage 1");
		String request_ID = "" + System.currentTimeMillis();
		String serverURL = "";
		String deviceId = "";
		JSONObject json_mobile_getUserInfo=null;

		// All JSON building sits in one try block here, unlike requestUserInfo, so the first
		// JSONException skips every later put.
		try {
			TelephonyManager tmgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			try {
				// Only SecurityException is caught; the device id in the body is then empty.
				deviceId = tmgr.getDeviceId();
			} catch (SecurityException e) {
				deviceId = "";
			}

			JSONObject json_user = new JSONObject();
			json_user.put("mdn", walletHelper.getMdn());
			JSONObject json_transaction_info = new JSONObject();
			json_transaction_info.put("time_stamp", "0");
			json_transaction_info.put("request_id", System.currentTimeMillis());
			json_transaction_info.put("txn_description", "Check Registered with Virtual Visa");
			JSONObject json_device_info = new JSONObject();
			json_device_info.put("device_os", "Android");
			json_device_info.put("device_os_version", "4.4.0");
			json_device_info.put("device_id", deviceId);
			JSONObject json_channel_info = new JSONObject();
			json_channel_info.put("requester", "11");
			json_channel_info.put("instrument", "3");
			json_channel_info.put("channel_instance_id", "01");
			JSONObject json_params = new JSONObject();
			json_params.put("param_1", "");
			json_params.put("param_2", "");
			json_params.put("param_3", "");
			json_params.put("param_4", "");
			json_params.put("param_5", "");
			JSONObject json_vvWallet_info = new JSONObject();
			json_vvWallet_info.put("Requester", "11");
			json_vvWallet_info.put("RequestID", request_ID);
			json_vvWallet_info.put("Instrument", "3");
			// Wallet.MDN takes the value from getMobileNumber, while user.mdn takes it from
			// getMdn.
			json_vvWallet_info.put("MDN", walletHelper.getMobileNumber());
			json_vvWallet_info.put("Param1", "");
			json_vvWallet_info.put("Param2", "");
			json_vvWallet_info.put("Param3", "");
			// The same static UID is sent both at Wallet level and inside the nested
			// VirtualVisaRequest object.
			json_vvWallet_info.put("NetOneUID", netOneUid);

			JSONObject json_vvCardRequest = new JSONObject();
			json_vvCardRequest.put("NetOneUID", netOneUid);

			json_vvWallet_info.put("VirtualVisaRequest", json_vvCardRequest);

			// These two values, together with the outer _service of INTEGRATOR_INDEX, select the
			// integrator operation on the server.
			JSONObject json_integrator_info = new JSONObject();
			json_integrator_info.put("merchant_name", "VirtualE");
			json_integrator_info.put("service_type", "InsertNetOneUID");
			JSONObject json_service_request = new JSONObject();
			json_service_request.put("channel_info", json_channel_info);
			json_service_request.put("device_info", json_device_info);
			json_service_request.put("transaction_info", json_transaction_info);
			json_service_request.put("user", json_user);
			json_service_request.put("Wallet", json_vvWallet_info);
			json_service_request.put("params", json_params);
			json_service_request.put("integrator_info", json_integrator_info);

			json_mobile_getUserInfo = new JSONObject();
			json_mobile_getUserInfo.put("_service", "INTEGRATOR_INDEX");
			json_mobile_getUserInfo.put("_version", "1.0");
			json_mobile_getUserInfo.put("service_request",json_service_request);

			DebugLog.log( " service_response before excp ");

		}catch (JSONException e) {
			DebugLog.log("Registration save UID error in request "+e);
			e.printStackTrace();
		}
		String obj = json_mobile_getUserInfo.toString();

		serverURL="";
		ServerConfig sessionManager = new ServerConfig();
		sessionManager.load(context);
		if(sessionManager.requestUrl != null){
			serverURL = sessionManager.requestUrl;
		}
		String[] signResult = RequestSigner.sign(json_mobile_getUserInfo.toString());
		String timeStamp = signResult[0];
		String signature = signResult[1];
		// The device id passed with the request comes from the signer, not from TelephonyManager;
		// the TelephonyManager value only appears inside device_info.
		String deviceId2 = signResult[2];

		try {
			// Uses the same one-attempt, three-minute policy as requestUserInfo, with the
			// integrator-specific listeners.
			VolleyStringRequest postRequest = new IntegratorRequestListener(this,Method.POST, serverURL, deviceId2,
					new IntegratorResponseListener(this),new IntegratorErrorListener(this), 
					obj, signature, timeStamp);
			postRequest.setRetryPolicy(new DefaultRetryPolicy(180000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(postRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *  Sends the registration start event to analytics.
	 */
	final void trackRegisterInitiated(){
		// Records the same fields as trackRegistrationResult without a Status; any exception is
		// swallowed and the event is skipped.
		try {
			HashMap<String, String> trackerMap = new HashMap<String, String>();
			
			trackerMap.put("TimeSpent",getTimeSpent());
			trackerMap.put("Name", ""+firstNameView.getText().toString()+
					" "+lastNameField.getText().toString());
			trackerMap.put("Phone Number", ""+walletHelper.getMobileNumber().substring(2));
			trackerMap.put("Date", ""+DateFormatter.format("MMMM dd yyyy", Calendar.getInstance().getTime()));
			trackerMap.put("Gender", "NA");
			trackerMap.put("State", ""+stateSpinner.getSelectedItem().toString().trim());
			trackerMap.put("City", ""+citySpinner.getSelectedItem().toString().trim());
			
			AnalyticsTracker.logEvent("VVC Register initiate",trackerMap);
		}catch (Exception e) {

		}
	}
	/**
	 *  Looks up all views of the activity, sets their listeners and requests the user information.
	 */
	
	public void initViews()
	{
		// Other methods use walletHelper, including the tracking methods, both request builders
		// and showErrorDialog, so initViews must run before any of them.
		walletHelper = new UserSession(context);
		firstNameView =(EditText)findViewById(R.id.userFirstName);
		firstNameView.setEnabled(true);
		lastNameField = (EditText)findViewById(R.id.userLastName);
		lastNameField.setEnabled(true);
		mobileNoField = (TextView)findViewById(R.id.userMobileNo);
		pinCodeField = (EditText)findViewById(R.id.userPinCode);
		dobField = (EditText)findViewById(R.id.userDob);
		addressField = (EditText)findViewById(R.id.userAddress);
		// The mobile number is shown for display only and cannot be edited.
		mobileNoField.setEnabled(false);
		stateLayout = (RelativeLayout)findViewById(R.id.viewtohide_city); 
		cityLayout = (RelativeLayout)findViewById(R.id.viewtohide);
		stateSpinner = (Spinner)findViewById(R.id.spinnerState);
		citySpinner = (Spinner)findViewById(R.id.spinnerCity);
        okButton = (Button)findViewById(R.id.okButton);
		try {
			okButton.setTypeface(null,Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showErrorView = (TextView)findViewById(R.id.showError);
		pinError = (TextView)findViewById(R.id.pinError);
		
		 stateError = (TextView)findViewById(R.id.stateError);
		 cityError = (TextView)findViewById(R.id.cityError);
		 emailError = (TextView)findViewById(R.id.emailError);
		 addressError = (TextView)findViewById(R.id.addressError);
		 firstNameError = (TextView)findViewById(R.id.firstnameError);
		 lastNameError = (TextView)findViewById(R.id.lastnameError);
		 mobileNoError = (TextView)findViewById(R.id.mobilenoError);
		
		emailField = (EditText)findViewById(R.id.enterEmail);
		emailStatusIcon = (ImageView)findViewById(R.id.emailStatus);
		lastNameStatusIcon = (ImageView)findViewById(R.id.lastNameStatus);
		identifierSpinner = (Spinner)findViewById(R.id.userIdentifier);
		termsText = (TextView)findViewById(R.id.termAbdCondition);
		termsCheckBox  = (CheckBox)findViewById(R.id.termAbdConditionCheckBox);
		termsText.setOnClickListener(new TermsClickListener (this));
		// Setting event listeners
		emailField.addTextChangedListener(new EmailWatcher (this));
		lastNameField.addTextChangedListener(new LastNameWatcher (this));
		
		// The first entry of the state resource array is selected; validateFields rejects the
		// exact, case-sensitive text "select state".
		String [] state_array = context.getResources().getStringArray(R.array.State_array);
		ArrayAdapter<String> stateSpinnerAdapter = new ArrayAdapter<String>(context, R.layout.net_one_spinner_layout, state_array);
		stateSpinner.setAdapter(stateSpinnerAdapter);
		stateSpinner.setSelection(0);
		
		// The city list starts with a single placeholder entry, which validateFields rejects using
		// a case-insensitive comparison.
		String [] city_array = {"Select Nearest City"};
		ArrayAdapter<String> citySpinnerAdapter = new ArrayAdapter<String>(context, R.layout.net_one_spinner_layout, city_array);
		citySpinner.setAdapter(citySpinnerAdapter);
		citySpinner.setSelection(0);
		
		// All spinner and text listeners receive this activity, so they read and write its fields
		// directly.
		stateSpinner.setOnTouchListener(new StateTouchListener (this));
		citySpinner.setOnTouchListener(new CityTouchListener (this));
		
		stateSpinner.setOnItemSelectedListener(new StateSelectedListener (this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener (this));
		
		try {
			String mob_no  = walletHelper.getMobileNumber();
			// Drops two leading characters and prefixes "+91 ". For example, "919876543210"
			// becomes "+91 9876543210". A null or too-short number throws, and the field stays
			// blank.
			mobileNoField.setText("+91 "+mob_no.substring(2,mob_no.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		okButton.setOnClickListener(new SubmitClickListener(this));
		// The user-info request is fired while the views are still being wired; AddressWatcher and
		// the watchers in onCreate are attached after it.
		requestUserInfo();
		addressField.addTextChangedListener(new AddressWatcher (this));

	}
	/**
	 *  Displays dialog when event occurs
	 *  @param con - Context of an activity
	 *  @param message - Message to display
	 */

	public void showErrorDialog(Context con,String message){

		// With no network, the caller's message is replaced by a fixed connectivity message.
		if(!FavouriteErrorListener.isNetworkAvailable(this)){
			message = "Communication Failure with server.Please Check GPRS " +
					"Settings in Handset.";
		}
		try{
			final Dialog dialog = new Dialog(con);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
			dialog.setContentView(R.layout.dialog_custom_background);
			TextView textView2 =(TextView) dialog.findViewById(R.id.textView2);
			// Only textView1 carries the message; textView2 is cleared.
			textView2.setText("");
			TextView textView1 = (TextView)dialog.findViewById(R.id.textView1);
			textView1.setText(message);
			try {
				textView1.setTypeface(walletHelper.getTypeface(con));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Button okButton = (Button)dialog.findViewById(R.id.okButton);
			// This typeface call has no inner try, so a failure here jumps to the outer catch and
			// no dialog is shown.
			okButton.setTypeface(walletHelper.getTypeface(con));

			okButton.setOnClickListener(new DialogOkListener(
					this, dialog));
			// The back button and touches outside the dialog do not close it; DialogOkListener
			// receives the dialog so the OK button can act on it.
			dialog.setCancelable(false);
			dialog.show();
		}catch(Exception e){
		}
	}
	
	/**
	 * Setup Action Bar view.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {

		// Separate try blocks keep a failure in styling, the title or the cancel button from
		// stopping the other steps. A failure while finding the back arrow skips both the title
		// and the cancel setup.
		try {
			ImageButton cancel = null;
			try {
				ActionBar actionBar = getSupportActionBar();
				ActionBarStyler styler = new ActionBarStyler(context);
				try {
					styler.apply(actionBar);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((RelativeLayout)actionBar.getCustomView().findViewById(R.id.header)).
					setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));
					// The progress bar is looked up only if setting the header colour succeeds,
					// and requestUserInfo relies on it being non-null.
					progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
				} catch (Exception e) {
					e.printStackTrace();
				}

				ImageView backArrow = (ImageView) actionBar.getCustomView()
						.findViewById(R.id.backArrow);
				backArrow.setVisibility(View.VISIBLE);
				backArrow.setOnClickListener(new BackArrowListener(this));
				try {
					cancel = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					String actionBarTitle = context.getResources().getString(R.string.rbl_registration);
					TextView title = (TextView)actionBar.getCustomView().findViewById(R.id.title);
					title.setText(actionBarTitle);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// cancel is null if its lookup failed; the resulting exception is caught here,
					// leaving the cancel button unset.
					cancel.setVisibility(View.VISIBLE);
					cancel.setOnClickListener(new CancelClickListener(this));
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
	
	/**
	 *  Validates user input while submitting form
	 *  @return Boolean : true if entered data is valid
	 */
	public Boolean validateFields()
	{
		// Every error view is hidden first, so errors from an earlier submit disappear. Checks
		// then run in a fixed order and the first failing field is the only one reported.
		Boolean validationStatus = false;
		showErrorView.setVisibility(View.GONE);
		pinError.setVisibility(View.GONE);
		stateError.setVisibility(View.GONE);
		cityError.setVisibility(View.GONE);
		emailError.setVisibility(View.GONE);
		addressError.setVisibility(View.GONE);
		firstNameError.setVisibility(View.GONE);
		lastNameError.setVisibility(View.GONE);
		mobileNoError.setVisibility(View.GONE);

		if(firstNameView.getText().toString().trim().equals("") || firstNameView.getText().toString().trim() == null)
		{
			firstNameError.setText("Please enter valid first name");
			firstNameError.setVisibility(View.VISIBLE);
			firstNameView.requestFocus();

		}
		else if(lastNameField.getText().toString().trim().equals("") || lastNameField.getText().toString().trim() == null)
		{
			lastNameError.setText("Please enter valid last name");
			lastNameError.setVisibility(View.VISIBLE);
			lastNameField.requestFocus();
		}

		else if(emailField.getText().toString().trim().equals("") || !emailField.getText().toString().trim().matches(emailPattern))
		{
			emailError.setText("Please enter valid email");

			emailError.setVisibility(View.VISIBLE);
			emailField.requestFocus();

		}

		else if(addressField.getText().toString().equals("") || addressField.getText().toString().contains(":") || addressField.getText().toString().contains(";"))
		{
			addressError.setText("Please enter valid address");

			addressError.setVisibility(View.VISIBLE);
			addressField.requestFocus();

		}
		else if(stateSpinner.getSelectedItem().toString().equals("select state"))
		{
			stateError.setText("Please select state");
			stateError.setVisibility(View.VISIBLE);

		}
		else if(citySpinner.getSelectedItem().toString().equalsIgnoreCase("select nearest city")){
			cityError.setText("Please select city");
			cityError.setVisibility(View.VISIBLE);
		}

		else if(pinCodeField.getText().toString().length() < 6)
		{
			pinError.setText("Please enter valid pincode");

			pinError.setVisibility(View.VISIBLE);

		}
		else
			validationStatus = true;

		return validationStatus;
	}
	/**
	 *  Checks the maximum lengths of the email and name fields.
	 *  @return boolean : true if all field values are valid.
	 */
	public boolean checkFieldLengths(){
		// These limits apply to trimmed text: email at most 30 characters, first name at most 10,
		// last name at most 15. For example, "Christopher" (11 characters) fails the first-name
		// check. Only the first failure is toasted.
		boolean statusOfValidation = false;
		if(emailField.getText().toString().trim().length() > 30){

			emailField.setEnabled(true);
			DebugLog.toast("Your mail id should not be greater than 30 Characters",this);
			emailField.requestFocus();
		} 
		else if(firstNameView.getText().toString().trim().length() > 10){

			firstNameView.setEnabled(true);
			DebugLog.toast("Your first name should not be greater than 10 Characters",this);
			firstNameView.requestFocus();
		}

		else if(lastNameField.getText().toString().trim().length() > 15){

			lastNameField.setEnabled(true);
			DebugLog.toast("Your last name should not be greater than 15 Characters",this);
			lastNameField.requestFocus();
		}
		else
			statusOfValidation = true;

		return statusOfValidation;
	}

	/**
	 *  Starts the task that loads the states.
	 */
	public void loadStates() 
	{
		StateLoadTask loadTask = new StateLoadTask (this);
		// The task is given a single empty string as its argument.
		loadTask.execute(new String[] {""});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_user_registration_new);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setScreenName("sv_virtual_visa_register");
		if (Build.VERSION.SDK_INT >= 9) {
			// A permit-all thread policy stops StrictMode from flagging disk or network work done
			// on this thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must come before initViews, because it assigns progressBar, which requestUserInfo uses
		// from inside initViews.
		setupActionBar();
		sessionManager = new ServerConfig();
		sessionManager.load(context);
		// serverUrl holds baseUrl; both request methods load their own ServerConfig and post to
		// requestUrl instead.
		serverUrl = sessionManager.baseUrl;
		initViews();
		AnalyticsTracker.getInstance(this).trackAction("Virtual_Visa_Registration_Initiated", -1);
		addressIcon = (ImageView)findViewById(R.id.address_icon);
		emailIcon = (ImageView)findViewById(R.id.emailStatus);
		pincodeIcon = (ImageView)findViewById(R.id.pincode_icon);
		locationIcon = (ImageView)findViewById(R.id.location_icon);
		mobileOperatorIcon = (ImageView)findViewById(R.id.mobile_operator_icon);
		// The address and email fields each end up with two watchers: one from initViews and a
		// length watcher added here.
		pinCodeField.addTextChangedListener(new PinCodeWatcher (this));
		addressField.addTextChangedListener(new AddressLengthWatcher (this));
		emailField.addTextChangedListener(new EmailLengthWatcher (this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static UID means the next instance does not send a value left over from
		// this one.
		NetOneUserRegistration.netOneUid = "";
		DebugLog.cachedValue = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		try {
			DebugLog.log("Logout onres regis");
			
		} catch (Exception e) {
		}
		AnalyticsTracker.getInstance(this).trackScreen("VVC Registraion Init");
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;
	}

}
