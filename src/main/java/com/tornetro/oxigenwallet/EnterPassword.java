/*
 * Runs the password screen of the login flow: it checks the typed password locally, then either
 * sends a USER_VERIFY request carrying the password or a USER_CREATEOTP request for a forgotten
 * password. Both requests built in sendVerifyRequest go through NetworkEngine, which reports back
 * to updateView. requestForgotPasswordOtp instead builds and signs a raw JSON body and posts it on
 * the Volley queue. On a good response, updateView stores the session key and the mobile number,
 * then either goes to an OTP screen or leaves for a notification, dashboard or caller-chosen
 * screen. The mobile number comes from the "MobileNo" intent extra, and validatePassword copies it
 * into mobileNo, which the verify request reads.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.localytics.android.Localytics;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ScreenNavigator;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.netone.ConsoleLog;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.OtpInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PasswordInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.VerifyUserResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class EnterPassword extends BaseActivity implements onUpdateViewListener {

	/**
	 * Static handle to the most recently created screen, assigned in onCreate.
	 */
	static public EnterPassword instance;
	EditText passwordField;
	Button okButton;
	Button forgotPasswordButton;
	Boolean isValid = false;
	Boolean isEnabled = false;
	TextView passwordErrorText;
	String[] passwordHints;
	UserSession uiHelper;
	Typeface typeface;
	ProgressBar progressBar;
	Set<String> userMdns;
	boolean isSmsWallet;

	/**
	 * Starts as this activity; onCreate assigns it again, so a context given to the second
	 * constructor only matters for calls made before onCreate.
	 */
	Context context = this;
	private PreferenceStore sessionPrefs;
	/**
	 * Empty until validatePassword copies the "MobileNo" extra into it; sendVerifyRequest with id
	 * 8 and every preference write in updateView read this field.
	 */
	public String mobileNo = "";

	
	public EnterPassword() {
	}

	public EnterPassword(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_password);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setScreenName("sv_password");
		sessionPrefs = PreferenceStore.getInstance(this);

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		// StrictMode exists only from API 9; permitAll lifts its main-thread checks for this
		// thread.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Each setup step has its own catch, so a failure in the action bar setup does not stop
		// the views from being bound.
		try {
			instance = this;
			context = this;
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bindViews();
			// Logs the "fromScreen" extra, which defaults to 0; updateView uses the same value to
			// choose where to go after login.
			ConsoleLog.print(" got Enterpassword "+getIntent().getIntExtra("fromScreen",0));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setupActionBar() {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// The flag is committed false first and true only after both header buttons are wired, so
		// any lookup that throws in between leaves it false.
		editor.putBoolean("autoLogOutFlag",  false);
		editor.commit();
		ActionBar actionBar = getSupportActionBar();
		// This local ActionBarStyler hides the UserSession field of the same name only inside this
		// method.
		ActionBarStyler uiHelper = new ActionBarStyler(context);
		uiHelper.applyCustomView(actionBar);

		RelativeLayout header=(RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
		header.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackClickListener(this));

		ImageButton b = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
		b.setVisibility(View.VISIBLE);
		editor.putBoolean("autoLogOutFlag",  true);
		editor.commit();
		b.setOnClickListener(new CancelClickListener(this));
	}

	// 8 verifies the entered password, 9 requests an OTP for a forgotten password
	final void sendVerifyRequest(int requestId) {
		OtpInfoModel otpInfo = null;
		// Without a network it shows a message and returns before any request is built; the
		// progress bar shown here is hidden again in updateView.
		if (ConnectivityUtils.isNetworkEnabled(this)) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			uiHelper.showMessage(this,
					getString(R.string.error_network_not_available));
			return;
		}

		String mobileNumber = "";
		try {
			// getStringExtra returns null when the extra is absent; case 8 replaces this value
			// with mobileNo anyway.
			mobileNumber = getIntent().getStringExtra("MobileNo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String txnDescription;
		String serviceName;
		PasswordInfoModel passwordInfo;
		UserModel user;
		
		switch (requestId) {
		case 8:
			mobileNumber = mobileNo;
			
			user = new UserModel();
			user.setMdn(mobileNumber);
			user.setIs_loggedin("0");
			
			serviceName = "USER_VERIFY";
			txnDescription = "Check info for mobile ";
			
			passwordInfo = new PasswordInfoModel();
			passwordInfo.setType("VERIFY_USER");
			passwordInfo.setSecurity_type("TYPE_0");
			passwordInfo.setData(passwordField.getText().toString().trim());
			break;

		case 9:
			user = new UserModel();
			user.setMdn(mobileNumber);
			user.setEmail("");
			user.setIs_loggedin("0");
			
			serviceName = "USER_CREATEOTP";
			txnDescription = "Check info for mobile ";
			
			otpInfo = new OtpInfoModel();
			otpInfo.setType("FORGOT_PASSWORD");
			passwordInfo = null;
			break;

		// Any other id builds a request with an empty service name, no user and a null mobile
		// number.
		default:
			txnDescription = "";
			serviceName = "";
			mobileNumber = null;
			passwordInfo = null;
			user = null;
			break;
		}
		
        // The description is the fixed text plus the number, so for mobile "12345" it becomes
        // "Check info for mobile 12345".
        TransactionInfoModel txnInfo = RequestFactory.createTransactionInfo(mobileNumber, txnDescription + mobileNumber);
        
        ServiceRequestModel serviceRequest = new ServiceRequestModel();
        serviceRequest.setChannel_info(RequestFactory.createChannelInfo());
        serviceRequest.setTransaction_info(txnInfo);
        serviceRequest.setUser(user);
        // Only the branch that created a password or OTP block attaches it, so a verify request
        // carries no otp_info and an OTP request carries no password_info.
        if (passwordInfo != null) {
        	serviceRequest.setPassword_info(passwordInfo);
        }
        if (otpInfo != null) {
        	serviceRequest.setOtp_info(otpInfo);
        }
        serviceRequest.setParams(new ParamsModel());
       
        BaseRequestModel request = new BaseRequestModel();
        request.set_service(serviceName);
        request.set_version("1.0");
        request.setService_request(serviceRequest);

        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        // A missing server URL falls back to an empty string rather than null.
        String url = serverConfig.serverUrl != null ? serverConfig.serverUrl : "";

		// The request id is passed as the request type and this activity as the listener, so
		// updateView receives the response along with that id.
		NetworkEngine.with(this).setMdn(mobileNumber).setClassType(VerifyUserResponseModel.class)
				.setUrl(url)
				.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType(serviceName)
				.setRequestModel(request)
				.setRequestType(requestId).setUpdateViewListener(this).build();
	}

	final void requestForgotPasswordOtp() {
		String mobileNumber;
        try {
        	mobileNumber = getIntent().getStringExtra("MobileNo");
		} catch (Exception e) {
			e.printStackTrace();
			mobileNumber = "";
		}
		
		String deviceId;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the telephony service leaves the device id as an empty string
			// instead of stopping the request.
			deviceId=telephonyManager.getDeviceId();
		}
		catch(Exception e) {
			e.printStackTrace();
			deviceId = "";
		}
        
        //user
        JSONObject user = new JSONObject();
        try {
			user.put("mdn", mobileNumber);
			user.put("is_loggedin", "0");
			user.put("email", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        
        //otp info
        JSONObject otpInfo = new JSONObject();
        try {
			otpInfo.put("type", "FORGOT_PASSWORD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        
        //txn info
        JSONObject txnInfo = new JSONObject();
        try {
        	// Sends a fixed time stamp of "0"; the time stamp used for signing comes from
        	// RequestSigner below.
        	txnInfo.put("time_stamp", "0");
        	txnInfo.put("request_id", RequestIdGenerator.generate(mobileNumber));
        	txnInfo.put("txn_description", "Create OTP for mobile " + mobileNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        
        //device info
        JSONObject devInfo = new JSONObject();
        try {
			devInfo.put("device_os", "Android");
			// These device fields are static values read from Splash, so they hold whatever Splash
			// stored before this screen opened.
			devInfo.put("device_os_version", Splash.androidVersion);
			devInfo.put("device_id", deviceId);
			devInfo.put("latitude", Splash.latitude);
			devInfo.put("longitude", Splash.longitude);
			devInfo.put("imei", Splash.imei);
			devInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
      
        //channel info
        JSONObject chInfo = new JSONObject();
        try {
			chInfo.put("requester", "11");
			chInfo.put("instrument", "3");
			chInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
 
        //params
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
		
 
        
        //service request
        JSONObject serviceRequest = new JSONObject();
        try {
			serviceRequest.put("channel_info", chInfo);
			serviceRequest.put("device_info", devInfo);
			serviceRequest.put("transaction_info", txnInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("otp_info", otpInfo);
			serviceRequest.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        
        //request
        JSONObject request = new JSONObject();
        try {
			request.put("_service", "USER_CREATEOTP");
			request.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        // The body is added in its own try whose catch is empty, so a failure here is not logged.
        try {
			request.put("service_request", serviceRequest);
		} catch (JSONException e) {
		}
        
		DebugLog.log("USER_CREATEOTP", request.toString());

        
    
        //signature
        String signature = "";
        
        // body and signData are serialized from the same object with no change in between, so the
        // signature covers exactly the text that is posted.
        final String body = request.toString();
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        final String url = serverConfig.serverUrl != null ? serverConfig.serverUrl : "";
        final String signData = request.toString();
    
    	// The signer returns three values by position: index 0 is the time stamp, 1 the signature
    	// and 2 the value passed to the request as binVer.
    	String[] returnData = RequestSigner.sign(signData);
    	String timeStamp="";
    	String binVer="";
    	
    	timeStamp=returnData[0];
    	signature=returnData[1];
    	binVer=returnData[2];

        final VolleyStringRequest stringRequest = 
				new VerifyPasswordRequest(
						this,
		 				Request.Method.POST,
		 				url,
		 				binVer,
		 				new VerifySuccessListener(this),
		 				new VerifyErrorListener(this),
		 				body,
		 				signature,
		 				timeStamp);
		// A 180000 ms timeout with 0 retries gives a single attempt that may wait up to three
		// minutes for a reply.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					180000, 
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationClass.getInstance().addToRequestQueue(stringRequest);
	}
	
	public void bindViews() {
		try {
			// The UserSession created here is the uiHelper that sendVerifyRequest and updateView
			// use to show messages, so those calls depend on this step.
			uiHelper = new UserSession(context);
			typeface = uiHelper.getTypeface(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			passwordField = (EditText) findViewById(R.id.password);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	
		try {
			passwordErrorText = (TextView) findViewById(R.id.passwordError);

			passwordErrorText.setTypeface(typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			okButton = (Button) findViewById(R.id.okButton);
			// OK starts disabled; in this activity updateView turns it on again after a successful
			// response.
			okButton.setEnabled(false);
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			forgotPasswordButton = (Button) findViewById(R.id.forgotPassword);
			forgotPasswordButton.setTypeface(typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TextView textHeader = (TextView) findViewById(R.id.headerText);
			textHeader.setTypeface(uiHelper.getHeaderTypeface(context));
			textHeader.setVisibility(View.VISIBLE);
			textHeader.setText(context.getResources().getString(R.string.enterPassTitle));

			try {
				TextView detailsText=(TextView)findViewById(R.id.welcomeText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		

		// These two calls sit outside the guarded blocks, so if either view lookup failed they
		// throw, and onCreate's catch absorbs it.
		passwordField.addTextChangedListener(new PasswordTextWatcher(this));
		okButton.setOnClickListener(new OkClickListener(this));
		// Read once here and forwarded to the OTP screen when the server asks for extra
		// verification.
		isSmsWallet = getIntent().getBooleanExtra("isSmsWallet", false);
		
	}
	
	Handler handler = new tempHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Enter Password");
	}

	public Boolean validatePassword()
	{
		try {
			// Refreshes mobileNo from the intent on every check, which is how the verify request
			// later gets the number.
			mobileNo = getIntent().getStringExtra("MobileNo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Boolean isValid=true;
		passwordErrorText.setVisibility(View.INVISIBLE);
		// The length counts the text after trimming, so "  abc12 " counts as 5 characters and
		// fails, showing the error text.
		int length = passwordField.getText().toString().trim().length();
		if(length < 6){
			passwordErrorText.setVisibility(View.VISIBLE);
			isValid=false;
		}
		else{
			isValid=true;
		}
		return isValid;
	}


	// In try catch for handling avoidable exception.
	public void saveMdnToPrefs() {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Reads the stored set of mobile numbers; null means none has been saved yet.
			userMdns = prefs.getStringSet("userMdnArrayList", null);
			if (null != userMdns) {
				// the set returned by getStringSet must not be modified in place
				userMdns = new HashSet<String>(userMdns);
				// Adding to a set means a number that is already stored is not added twice.
				userMdns.add(mobileNo);
			} else {
				userMdns = new HashSet<String>();
				userMdns.add(mobileNo);
			}
			SharedPreferences.Editor editor = prefs.edit();

			editor.putStringSet("userMdnArrayList", userMdns);
			editor.commit();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			// set should not fail
		} catch (Exception e) {
			e.printStackTrace();
			// set should not fail
		}
	}

	@Override
	public void updateView(Object result, boolean status, int requestCode) {
		
		// Hides the progress bar for every response, success or failure.
		progressBar.setVisibility(View.GONE);
		String keyOfSession;
		
		if (!status) {
			// On failure the result is treated as the message text to show.
			uiHelper.showMessage(this, (String) result);
		}
		
		else {
			okButton.setEnabled(true);
			VerifyUserResponseModel model = (VerifyUserResponseModel) result;
			// The key is read before the host code is checked, but it is stored only when the host
			// code is "0" and the key is not empty.
			keyOfSession=model.getService_response().getResponse_info().getKey();
				
			try {
			
			// Host code "0" is the only value that leads on to login; any other code shows the
			// server's host description.
			if (model.getService_response().getResponse_info().getHost_code().equals("0")) {
				
				if (!TextUtils.isEmpty(keyOfSession)) {
					sessionPrefs.putString("AppBindingKey", keyOfSession);
				}
				String bindStatus = model.getService_response().getResponse_info().getIs_bind();
				
				// An empty is_bind value stops the flow here and shows the server's description.
				if (TextUtils.isEmpty(bindStatus)) {
					progressBar.setVisibility(View.GONE);

					uiHelper.showMessage(
						context,
						model.getService_response().getResponse_info().getHost_description());

					return;
				}
				
			    else if (bindStatus.equalsIgnoreCase("2")) {
			    	
				// The current time in milliseconds is passed to the OTP screen as the moment the
				// OTP was requested.
				String OTPgenTim = String.valueOf(System.currentTimeMillis());
				progressBar.setVisibility(View.GONE);
				// Clears the last received OTP and its time, and sets the pending OTP type to 3
				// before opening the OTP screen. This screen is not finished, so it stays on the
				// back stack.
				SmsIncomingReciver.lastOtp = "";
				SmsIncomingReciver.lastOtpTime = 0;
				SmsIncomingReciver.pendingOtpType = 3;
				Intent intent = new Intent(context, VarifyLoginOtp.class);
				intent.putExtra("OTPgenTim", OTPgenTim);
				intent.putExtra("MobileNo", mobileNo);
				intent.putExtra("isSmsWallet", isSmsWallet);
				intent.putExtra("isExtraSecurity", true);
				if (null != getIntent().getStringExtra("Link")){
					intent.putExtra("Link", getIntent().getStringExtra("Link"));
				}
				startActivity(intent);
				return;
					
				
				}
				
				okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_active_color));
				
				// From here on the login counts as complete: the number, the logout flag and the
				// marker value are saved before leaving.
				sessionPrefs.putString("MobileNo", mobileNo);
				sessionPrefs.putBoolean("logoutFlag", true);
				sessionPrefs.putString("forgetPasswordLogin", " ");

				Localytics.setCustomerId(mobileNo); // Taking MDN as UserID for Localytics
				Localytics.setProfileAttribute("MDN", mobileNo, Localytics.ProfileScope.APPLICATION);

				try {
					saveMdnToPrefs();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// "flag" is the value meaning no link, so a "Link" extra equal to "flag" in any
				// letter case also takes the no-link path.
				String link = "flag";
				if (null != getIntent().getStringExtra("Link"))
					link = getIntent().getStringExtra("Link");

				if (!link.equalsIgnoreCase("flag")) {
					// With a link, the notification screen opens with CLEAR_TOP and this screen
					// finishes.
					Intent intent = new Intent(context, Notification.class);
					intent.putExtra("Link", link);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					if (getIntent().getIntExtra("fromScreen",0) == 0) {
						Intent intent = new Intent(context, Dashboard.class);
						// Both non-link paths call finish on Login_Signup.instance, so they
						// require that field to have been set.
						Login_Signup.instance.finish();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
					else {
						Login_Signup.instance.finish();

						// A "dto_bunndle" extra is passed on as is; otherwise a bundle is built
						// only when a "uriData" extra exists, and null is passed when it does not.
						if(getIntent()!=null&&getIntent().getBundleExtra("dto_bunndle")!=null)
						{
							ScreenNavigator.navigate(getIntent().getIntExtra("fromScreen", 0), this,getIntent().getBundleExtra("dto_bunndle"));
						}
						else
						{
							Bundle bundle = null;
							if (getIntent().hasExtra("uriData")) {
								bundle = new Bundle();
								bundle.putString("uriData",getIntent().getStringExtra("uriData"));
							}
							ScreenNavigator.navigate(getIntent().getIntExtra("fromScreen", 0), this,bundle);
						}
						finish();
					}
				}
			} else {
				progressBar.setVisibility(View.GONE);
				
				uiHelper.showMessage(context, model.getService_response().getResponse_info().getHost_description());
			}
			
			}
			catch(Exception e){
				e.printStackTrace();
				// Any exception in the success handling is reported with the server's host
				// description instead of being thrown.
				uiHelper.showMessage(context, model.getService_response().getResponse_info().getHost_description());
			}
			
		}
		
	}
	
}
