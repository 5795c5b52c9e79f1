/*
 * Registers the signed-in user for Payback points from a form of date of birth, email and PIN
 * code, and first loads the user's details from the server when the screen opens. onCreate sets up
 * the action bar, then initViews (which creates the UserSession in helper), then fetchUserInfo,
 * and that order matters because fetchUserInfo reads the mobile number from helper. fetchUserInfo
 * and enrollPayback build the same JSON envelope (channel, device, transaction, user and params
 * blocks under service_request), sign its text with RequestSigner and post it through the shared
 * Volley queue. The two differ only in the service name and in the payback block that
 * enrollPayback adds. validateInputs checks the email and PIN code fields and shows the first
 * failure in errorMessage.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaybackSecondScreenRegis extends BaseActivity {

	UserSession helper;
	EditText nameInput, beneMobileInput, dobInput, emailInput, zipInput;
	private Button okButton;
	private TextView errorMessage;
	Context context = this;
	String pendingText = "";
	String dob = "";


	/*********** Payback ********************************************/
	private String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	private String emailLooseRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each setup step below has its own try so that a failure in one still lets the following
		// steps run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payback_second_screen_regis);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		int sdkVersion = Build.VERSION.SDK_INT;
		// Permitting everything on the thread policy keeps StrictMode from flagging disk or
		// network work done on the main thread.
		if (sdkVersion >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		try {
			setupActionBar();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			initViews();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			fetchUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the PAYBACK_ENROLLMEMBER request carrying zip_code and email from the form and the
	 * current dob field. The reply and any error go to transformationKey and successRedirectKey,
	 * in the argument places where fetchUserInfo passes its response and error listeners.
	 */
	final void enrollPayback() {

		showProgressDialog();
		String m_deviceId = "";
		// getDeviceId can throw, for example a SecurityException without phone-state permission;
		// device_id is then sent as an empty string.
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			m_deviceId = manager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", helper.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();

		try {
			transaction_info.put("time_stamp", "0");
			transaction_info.put("request_id",
					RequestIdGenerator.generate(helper.getMobileNumber()));
			transaction_info.put("txn_description", "Get User name and balance for mobile " + helper.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject device_info = new JSONObject();
		try {
			device_info.put("device_os", "Android");
			device_info.put("device_os_version", Splash.androidVersion);
			device_info.put("device_id", m_deviceId);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channel_info = new JSONObject();
		try {

			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject payback = new JSONObject();

		try {
			// Form text is sent as typed, without the trim that validateInputs applies before
			// checking it.
			payback.put("zip_code", zipInput.getText().toString());
			payback.put("email", emailInput.getText().toString());
			payback.put("dob", dob);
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
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("payback", payback);
			service_request.put("params", params);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject service_info = new JSONObject();
		try {
			service_info.put("_service", "PAYBACK_ENROLLMEMBER");
			service_info.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			service_info.put("service_request", service_request);
		} catch (JSONException e) {
		}

		String transaction_link = "";
		String policy = "";

		String mServer;

		String key = "";

		// postData and the string signed below come from the same unchanged service_info, so the
		// signature covers exactly the body that is posted; adding anything to service_info after
		// this point would make the two differ.
		String postData = service_info.toString();

		mServer = "";

		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);

		// With no configured URL the request is built with an empty URL.
		if (serverConfig.serverUrl != null)
			mServer = serverConfig.serverUrl;

		String[] securedata = new String[3];

		String data = service_info.toString();
		// Index 0 is passed as transaction_link, index 1 as policy and index 2 as key;
		// VolleyStringRequest takes them in the order key, …, policy, transaction_link.
		securedata = RequestSigner.sign(data);
		transaction_link = securedata[0];
		policy = securedata[1];
		key = securedata[2];

		try {
			VolleyStringRequest stringRequest = new VolleyStringRequest(
					Request.Method.POST, mServer, key,
					new transformationKey(this),
					new successRedirectKey(this), postData, policy,
					transaction_link) {

			};
			// A 180000 ms timeout with zero retries and backoff multiplier 1.0, so a slow
			// enrollment is attempted only once.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(180 * 1000,
					0, 1.0f));
			ApplicationClass.getInstance().addToRequestQueue(stringRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initViews() {

		try {

			// Created before the button setup because setTypeface below reads the typeface from
			// helper.
			helper = new UserSession(context);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			okButton = (Button) findViewById(R.id.okButtonPayBackPointsRegisSecond);

			okButton.setEnabled(true);
			okButton.setBackgroundColor(context.getResources().getColor(
					R.color.btn_active_color));
			okButton.setTypeface(helper.getTypeface(context));

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {

			nameInput = (EditText) findViewById(R.id.name_PaybackRegis);

			beneMobileInput = (EditText) findViewById(R.id.bene_mob_no_PaybackRegis);

			dobInput = (EditText) findViewById(R.id.dob_PaybackRegis);

			emailInput = (EditText) findViewById(R.id.email_PaybackRegis);

			zipInput = (EditText) findViewById(R.id.zipCode_PaybackRegis);

			errorMessage = (TextView) findViewById(R.id.showErrorMessagePaybackRegiSecond);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// These calls sit outside any try, so if a view lookup above left a field null the
		// exception goes up to onCreate's catch and the OK button's click listener below is never
		// attached.
		nameInput.addTextChangedListener(new apiKeyKey(this));

		dobInput.addTextChangedListener(new policyKey(this));

		emailInput.addTextChangedListener(new awsKeyIdKey(this));

		zipInput.addTextChangedListener(new keyKey(this));

		try {
			// The click handler is the GiftCardMessageHandler built with this activity.
			okButton.setOnClickListener(new GiftCardMessageHandler(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public void setupActionBar() {

		try {

			try {

				// The views below come from the custom view that ActionBarStyler.apply installs,
				// so they are only found after apply succeeds.
				ActionBar actionBar = getSupportActionBar();

				ActionBarStyler ab = new ActionBarStyler(context);
				try {
					ab.apply(actionBar);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					final RelativeLayout header = (RelativeLayout) actionBar
							.getCustomView().findViewById(R.id.header);
					header.setBackgroundColor(context.getResources().getColor(
							R.color.white_color));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Setup the back arrow
				ImageView backArrow = (ImageView) actionBar.getCustomView()
						.findViewById(R.id.backArrow);
				backArrow.setVisibility(ImageView.VISIBLE);

				// The back arrow's click is handled by CancelClickListener, and the cancel
				// button's click by BackArrowClickListener below.
				backArrow.setOnClickListener(new CancelClickListener(this));

				// If the lookup fails, cancel stays null and the NullPointerException is caught by
				// the later try that makes it visible.
				ImageButton cancel = null;
				try {
					cancel = (ImageButton) actionBar.getCustomView()
							.findViewById(R.id.cancel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					String title = context.getResources().getString(
							R.string.confirmationTitle);
					TextView textView = (TextView) actionBar.getCustomView()
							.findViewById(R.id.title);
					textView.setText(title);

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					cancel.setVisibility(ImageButton.VISIBLE);

					cancel.setOnClickListener(new BackArrowClickListener(this));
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
	 * Sends USER_INFOLITE with the same envelope as enrollPayback but no payback block;
	 * UserInfoResponseListener and UserInfoErrorListener receive the outcome. helper must already
	 * exist, or the mobile-number lookups throw before the request is built.
	 */
	public void fetchUserInfo() {

		showProgressDialog();
		String m_deviceId = "";
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			m_deviceId = manager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", helper.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();

		try {
			transaction_info.put("time_stamp", "0");
			transaction_info.put("request_id",
					RequestIdGenerator.generate(helper.getMobileNumber()));
			transaction_info.put("txn_description", "Get User name and balance for mobile " + helper.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject device_info = new JSONObject();
		try {
			device_info.put("device_os", "Android");
			device_info.put("device_os_version", Splash.androidVersion);
			device_info.put("device_id", m_deviceId);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channel_info = new JSONObject();
		try {

			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");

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
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("params", params);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject service_info = new JSONObject();
		try {
			service_info.put("_service", "USER_INFOLITE");
			service_info.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			service_info.put("service_request", service_request);
		} catch (JSONException e) {
		}

		String postData = service_info.toString();

		String mServer = "";

		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);

		if (serverConfig.serverUrl != null)
			mServer = serverConfig.serverUrl;

		// Signs the same text that was taken as postData, in the same three-part order as in
		// enrollPayback.
		String[] securedata = RequestSigner.sign(service_info.toString());
		String transaction_link = securedata[0];
		String policy = securedata[1];
		String key = securedata[2];

		try {
			VolleyStringRequest stringRequest = new VolleyStringRequest(
					Request.Method.POST, mServer, key,
					new UserInfoResponseListener(this),
					new UserInfoErrorListener(this), postData, policy,
					transaction_link) {

			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(180 * 1000,
					0, 1.0f));
			ApplicationClass.getInstance().addToRequestQueue(stringRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	public Boolean validateInputs() {
		Boolean inputsValid = true;

		errorMessage.setVisibility(TextView.GONE);

			// email
			
			if (emailInput.isEnabled()) {

				if (!emailInput.getText().toString().trim()
						.matches(emailRegex)
						|| !emailInput.getText().toString().trim()
								.matches(emailLooseRegex)) {

					errorMessage.setText("Please enter valid email id");
					errorMessage.setVisibility(TextView.VISIBLE);

					inputsValid = false;
					return inputsValid;
				}
			}
			
			if (zipInput.isEnabled()) {

				// The PIN code is trimmed, then rejected if it starts with "0" or has fewer than 6
				// characters: "056001" and "5600" fail, "560001" passes.
				if (zipInput.getText().toString().trim()
						.startsWith("0")) {
					errorMessage.setText("Please enter 6-digit valid PIN code");
					errorMessage.setVisibility(TextView.VISIBLE);
					
					return false;
				} else if (zipInput.getText().toString().trim()
						.length() < 6) {
					errorMessage.setText("Please enter 6-digit valid PIN code");
					errorMessage.setVisibility(TextView.VISIBLE);
					
					return false;
				}
			}
			
			
		
		return inputsValid;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only on first creation, so returning to this screen records
		// another screen view.
		AnalyticsTracker.getInstance(this).trackScreen(
				"Payback Registration");
	}
}
