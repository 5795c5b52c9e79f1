/*
 * Lets the user type a new password twice and, once submitted, sends a signed password-update
 * request to the configured server. onCreate builds the layout, the header and the input bindings.
 * The inputs and the submit button are wired to listener objects that receive this activity.
 * submitPasswordUpdate reads the mobile number and verification code from the launching Intent and
 * builds a nested JSON service request with the trimmed new password. It signs the request and
 * queues it on the application's Volley queue. mobileNumber is filled only by that method, so
 * logPasswordResetEvent and saveMobileToPreferences see an empty string until it has run.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity for setting a new password.
 */
@SuppressLint("HandlerLeak")
public class EnterNewPassword extends AppCompatActivity {
	
	/**
	 * Bound by bindViews and null until it runs; validatePasswords and submitPasswordUpdate read
	 * these inputs directly.
	 */
	EditText  newPassInput,confirmPassInput;
	TextView headerTitle,passMismatchError;
	ProgressBar horizontalProgress;
	Button submitButton;
	Boolean validFlag = false;
	boolean isSmsWallet;
	String[] items;
	/**
	 * Starts empty; submitPasswordUpdate replaces it with the Intent's "MobileNo" extra, and the
	 * analytics and preference methods read it afterwards.
	 */
	String mobileNumber = "";
	/**
	 * Set to the current activity in onCreate, so it holds the most recently created screen.
	 */
	public static EnterNewPassword instance;
	UserSession dataHelper;  
	/**
	 * All resource, preference and typeface lookups go through this context; the second
	 * constructor swaps in another one.
	 */
	Context activityContext = this;
	public EnterNewPassword() {
	}
	public EnterNewPassword(Context context){
		this.activityContext = context;
	}
	/*
	 * Checks that both passwords have at least 6 characters and that they are equal, showing the error text otherwise.
	 */
	public Boolean validatePasswords(){
		// The error view is hidden first so an earlier error disappears once the input is valid.
		// Lengths are taken after trimming, so "  abc12 " counts as 5 and fails. The two
		// short-length branches only show the view with whatever text it already holds; only the
		// mismatch branch sets the text.
		Boolean valid = true;
		passMismatchError.setVisibility(TextView.INVISIBLE);
		int newpwdlen = newPassInput.getText().toString().trim().length();
		int confirmpwdlen = confirmPassInput.getText().toString().trim().length();
		if (newpwdlen < 6) {
			passMismatchError.setVisibility(TextView.VISIBLE);
			valid = false;
		}
		else if (confirmpwdlen < 6) {
			passMismatchError.setVisibility(TextView.VISIBLE);
			valid = false;
		}
		else {
			// all fields provided, let's check that passwords match
			if (!newPassInput.getText().toString().trim().equals(confirmPassInput.getText().toString().trim())) {
				passMismatchError.setText(activityContext.getResources().getString(R.string.machPassError));
				passMismatchError.setVisibility(TextView.VISIBLE);
				valid = false;
			}
		}
		return valid;
	}

	/*
	 * Handler for messages posted back to this screen
	 */
	Handler handler = new EnterNewPasswordHandler(this);

	/**
	 * Builds channel, device, transaction, user, OTP, password and param objects and nests them
	 * under service_request. It wraps that in an envelope naming the USER_UPDATEPASSWORD service,
	 * and hands it to the listeners through a POST request.
	 */
	final void submitPasswordUpdate(){
		String verificationCode="";
		try {
			Intent sourceIntent = getIntent();
			// Each extra replaces the current value only when present, so a missing "MobileNo"
			// leaves the earlier value, empty at first. Any exception here is printed and the
			// request is still built with whatever values were set.
			if(sourceIntent.getStringExtra("MobileNo")!= null)
				mobileNumber = sourceIntent.getStringExtra("MobileNo");
			if(sourceIntent.getStringExtra("VerificationCode")!= null)
				verificationCode = sourceIntent.getStringExtra("VerificationCode");
			else
				verificationCode = "";
			if(sourceIntent.getStringExtra("transNumber")!= null)
				sourceIntent.getStringExtra("transNumber");
			isSmsWallet=sourceIntent.getBooleanExtra("isSmsWallet",false);
		}catch (Exception e) {
			e.printStackTrace();
		}

		String tpin = "";
		try {
			// If the telephony lookup throws, tpin stays empty and an empty device_id is sent.
			TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
			tpin = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Current time in milliseconds
		String transactionTimestamp =""+ System.currentTimeMillis();
		// The millisecond timestamp is stored on the application as its request id. The request_id
		// inside transaction_info comes separately from RequestIdGenerator.
		ApplicationClass appClass = ((ApplicationClass)getApplicationContext());
		appClass.setRequestId(transactionTimestamp.trim());
		/**
		 * Serializing user data into json object
		 */
		JSONObject userJsonObj = new JSONObject();
		try {
			userJsonObj.put("mdn", mobileNumber);
			userJsonObj.put("is_loggedin","0");
			userJsonObj.put("email",  "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject transJsonObj = new JSONObject();

		try {
			// The time stamp field is always sent as "0"; the real time goes only to the
			// application's request id above.
			transJsonObj.put("time_stamp", "0");
			transJsonObj.put("request_id", RequestIdGenerator.generate(mobileNumber));
			transJsonObj.put("txn_description", "Update Password for mobile "+ mobileNumber);


		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		/**
		 * Serializing device data into json object
		 */
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os","Android");
			deviceObj.put("device_os_version",Splash.androidVersion);
			deviceObj.put("device_id", tpin);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject chennelObj = new JSONObject();
		try {
			chennelObj.put("requester","11");
			chennelObj.put("instrument","3");
			chennelObj.put("channel_instance_id","01");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject otpObj = new JSONObject();
		try {
			otpObj.put("security_type","TYPE_0");
			otpObj.put("data",verificationCode);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject passwordObj = new JSONObject();

		// In this forgot-password form the old password is sent empty. The proof of identity is
		// the verification code in otp_info, and the new password goes into new_data.
		try {
			passwordObj.put("type", "FORGOT_PASSWORD");
			passwordObj.put("security_type", "TYPE_0");
			passwordObj.put("data", "");
			passwordObj.put("new_security_type", "TYPE_0");
			passwordObj.put("new_data",newPassInput.getText().toString().trim());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// All five generic parameters are sent as empty strings.
		JSONObject paramsObj = new JSONObject();
		try {
			paramsObj.put("param_1", "");
			paramsObj.put("param_2", "");
			paramsObj.put("param_3", "");
			paramsObj.put("param_4", "");
			paramsObj.put("param_5", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * Serializing request data into service request json object
		 */
		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info",chennelObj);
			serviceRequest.put("device_info",deviceObj);
			serviceRequest.put("transaction_info",transJsonObj);
			serviceRequest.put("user",userJsonObj);
			serviceRequest.put("otp_info",otpObj);
			serviceRequest.put("password_info",passwordObj);
			serviceRequest.put("params",paramsObj);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject payRequestObject = new JSONObject();
		try {
			payRequestObject.put("_service", "USER_UPDATEPASSWORD");
			payRequestObject.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// service_request is attached in its own try block, after the envelope fields.
		try {
			payRequestObject.put("service_request", serviceRequest);
		} catch (JSONException e) {

		}
		/**
		 * Serializing request object to string for posting to server
		 */
		String postData = payRequestObject.toString();
		// If ServerConfig has no url, the request is sent to an empty URL string.
		String urlJsonObj = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(activityContext);
		if (serverConfig.url != null)
			urlJsonObj = serverConfig.url;
		DebugLog.log("urlJsonObj",urlJsonObj);

		// sign returns an array whose first three entries are used as the signing key, the
		// encrypted payload and the signature. The request gets both these and the plain postData.
		String[] signedParts = RequestSigner.sign(payRequestObject.toString());
		String signingKey = signedParts[0];
		String encryptedData = signedParts[1];
		String signature = signedParts[2];
		// method 1 is POST
		VolleyStringRequest request = new PasswordUpdateRequest(this, 1, urlJsonObj, signature,
				new PasswordUpdateResponseListener(this), new PasswordUpdateErrorListener(this),
				postData, encryptedData, signingKey);
		// 180000 ms gives a three-minute timeout, with zero retries and a backoff multiplier of
		// 1.0, so a timed-out update is not sent again by Volley.
		request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0F));
		// Success and failure are delivered to the listener objects built above, each of which
		// holds this activity.
		ApplicationClass.getInstance().addToRequestQueue(request);
	}
	/**
	 * This function binds the UI views n buttons
	 */
	public void bindViews()
	{
		try{
			// The submit button starts disabled. If any lookup throws, the listener calls below
			// meet null fields and throw, and onCreate catches that.
			newPassInput = (EditText)findViewById(R.id.enterPass);
			confirmPassInput = (EditText)findViewById(R.id.reEnterPass);
			passMismatchError = (TextView)findViewById(R.id.reEntrpassError);
			submitButton=(Button) findViewById(R.id.okButton);
			submitButton.setEnabled(false);
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Each listener receives this activity so it can reach the fields and methods here.
		newPassInput.addTextChangedListener(new NewPasswordWatcher(this));		
		confirmPassInput.addTextChangedListener(new ReenterPasswordWatcher(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Sends a "Forget Password" event with the screen name, the current mobileNumber and "Success"
	 * or "Fail". Any exception is swallowed so analytics cannot interrupt the flow.
	 */
	public void logPasswordResetEvent(boolean success){
		try {
			Map<String,String> passwordResetFlurryParameters = new HashMap<String,String>();
			passwordResetFlurryParameters.put("Screen Name", "Login Password");
			passwordResetFlurryParameters.put("MDN", mobileNumber);
			if(success) {
				passwordResetFlurryParameters.put("Status", "Success");
			} else {
				passwordResetFlurryParameters.put("Status", "Fail");
			}
			AnalyticsTracker.trackEvent("Forget Password",passwordResetFlurryParameters);
		} catch (Exception ex){
		}
	}

	
	
	
	/**
	 * This function initialises the header with back arrow, cancel button and title
	 */
	@SuppressLint("NewApi")
	public void setupHeader(){
		// The bar is styled first so its custom view exists before the header, back arrow and
		// cancel button are looked up inside it.
		ActionBar bar = EnterNewPassword.this.getSupportActionBar();
		new ActionBarStyler(activityContext).style(bar);

		RelativeLayout headerLayout = (RelativeLayout)bar.getCustomView().findViewById(R.id.header);
		headerLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.white_color));


		ImageView backImg = (ImageView)bar.getCustomView().findViewById(R.id.backArrow);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(new BackClickListener(this));

		ImageButton cancelScreen  = (ImageButton)bar.getCustomView().findViewById(R.id.cancel);
		cancelScreen.setVisibility(View.VISIBLE);
		cancelScreen.setOnClickListener(new CancelClickListener(this));

		// dataHelper must already be built, as onCreate does before calling this. Only a missing
		// resource is caught here; other exceptions reach onCreate's handler.
		try {
			String headerText = activityContext.getResources().getString(R.string.enterNewPassTitle);
			headerTitle = (TextView)findViewById(R.id.headerText);
			headerTitle.setVisibility(View.VISIBLE);
			headerTitle.setText(headerText);
			headerTitle.setTypeface(dataHelper.getTypeface(activityContext));

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
		// Looked up in the activity layout, not in the action bar's custom view.
		horizontalProgress = (ProgressBar)findViewById(R.id.progress_horizontal);

	}
	@SuppressLint("NewApi")
	public void saveMobileToPreferences(){
		// Adds mobileNumber to the stored set under "userMdnArrayList". For example, stored {A}
		// plus B gives {A, B}, and adding A again leaves {A}. commit writes synchronously before
		// returning.
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityContext);
			Set<String> oldMdnArray = prefs.getStringSet("userMdnArrayList", null);
			if(oldMdnArray != null) {
				// the returned set must not be modified, so store a copy
				Set<String> updatedMdnArray = new HashSet<String>(oldMdnArray);
				updatedMdnArray.add(mobileNumber);
				SharedPreferences.Editor editor  = prefs.edit();
				editor.putStringSet("userMdnArrayList",updatedMdnArray);
				editor.commit();
			} else {
				Set<String> newMdnArray = new HashSet<String>();
				newMdnArray.add(mobileNumber);
				SharedPreferences.Editor editor  = prefs.edit();
				editor.putStringSet("userMdnArrayList",newMdnArray);
				editor.commit();
			}
		} catch(NoSuchMethodError errMethod){
			errMethod.printStackTrace();
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Reads the single "MobileNo" string, a key separate from the mobile-number set, and returns
	 * an empty string when it is absent.
	 */
	public String getSavedMobileNo(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activityContext);
		return pref.getString("MobileNo", "");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_new_password);
		// The screen is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Each setup step has its own try so one failure does not skip the rest. The order
		// matters: setupHeader uses dataHelper, which is created here first.
		try{
			instance = this;
			dataHelper=  new UserSession(activityContext);
		} catch(Exception e){
			e.printStackTrace();
		}
		try{
			setupHeader();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bindViews();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		


	}


}
