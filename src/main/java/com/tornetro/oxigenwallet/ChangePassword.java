/*
 * Lets a logged-in user change a six-character password. onCreate sets up the action bar with a
 * fixed title, then initViews loads the UserSession, applies typefaces, disables the OK button and
 * attaches three text watchers and an OK click listener, each given this activity. validateInputs
 * checks the trimmed fields in order and shows the first failure in errorText.
 * submitPasswordChange builds a nested USER_UPDATEPASSWORD JSON body, signs it with RequestSigner
 * and queues a POST whose success and error listeners receive this activity. showDialog shows a
 * one-message popup whose OK button gets its own listener.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ChangePassword extends BaseActivity {

	Context context = this;
	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;
	TextView errorText;
	UserSession session;

	Button okButton;
	String[] fieldValues;
	ProgressBar progressBar;

	Boolean submitted = false;

	int state = -1;

	final void submitPasswordChange() {

		// Stays an empty string when the TelephonyManager lookup throws, so the request still goes
		// out with an empty device_id.
		String deviceId = "";

		try {
			deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();			
		}

		// Each sub-object gets its own try, so a JSONException in one is logged and leaves only
		// that block short while the request is still built and sent.
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("mdn",session.getMobileNumber());
			userInfo.put("is_loggedin","1");			
			userInfo.put("email","");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		JSONObject tximeInfo = new JSONObject();
		try {
			tximeInfo.put("time_stamp", "0");
			// The request id comes from RequestIdGenerator, fed with the session's mobile number.
			tximeInfo.put("request_id", RequestIdGenerator.generate(session.getMobileNumber()));
			tximeInfo.put("txn_description", "Update Password for mobile "+session.getMobileNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			// These values are read from static fields on Splash, so they carry whatever Splash
			// stored before this screen opened.
			deviceInfo.put("device_os_version", Splash.androidVersion);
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
			// Fixed codes, sent as strings.
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject passwordInfo = new JSONObject();
		try {
			passwordInfo.put("type", "UPDATE_PASSWORD");
			passwordInfo.put("security_type", "TYPE_0");
			// Both passwords are trimmed, as in validateInputs, so the text that passed the checks
			// is the text that is sent.
			passwordInfo.put("data", oldPassword.getText().toString().trim());
			passwordInfo.put("new_security_type", "TYPE_0");
			passwordInfo.put("new_data", newPassword.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject paramsObj = new JSONObject();
		try {
			paramsObj.put("param_1",  "");
			paramsObj.put("param_2",  "");
			paramsObj.put("param_3",  "");
			paramsObj.put("param_4",  "");
			paramsObj.put("param_5",  "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The shape ends up as
		// {"_service":"USER_UPDATEPASSWORD","_version":"1.0","service_request":{"channel_info":…,"device_info":…,"transaction_info":…,"user":…,"password_info":…,"params":…}}.
		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info",channelInfo);
			serviceRequest.put("device_info",deviceInfo);
			serviceRequest.put("transaction_info",tximeInfo);
			serviceRequest.put("user",userInfo);	
			serviceRequest.put("password_info",passwordInfo);
			serviceRequest.put("params",paramsObj);	

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject jsonbody = new JSONObject();

		try {
			jsonbody.put("_service", "USER_UPDATEPASSWORD");
			jsonbody.put("_version", "1.0");			
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		try {
			jsonbody.put("service_request", serviceRequest);
		} catch (JSONException e) {
		}

		// The body text is taken once here; the signer gets a second toString of the same
		// unchanged object.
		String JSON_STRING = jsonbody.toString();

		ServerConfig config = new ServerConfig();
		config.load(context);

		String actualUrl = "";
		// If no service URL is configured, actualUrl stays an empty string.
		if (config.serviceUrl != null) {
			actualUrl = config.serviceUrl;
		}

		// The code reads the first three entries of the signer's result, in this order: secret
		// key, sign key, signature.
		String[] params = RequestSigner.sign(jsonbody.toString());
		String secretKey 		= params[0];
		String signKey 			= params[1];
		String signature 		= params[2];

		try {
			VolleyStringRequest passwordRequest = new ChangePasswordRequest(this, Request.Method.POST, 
					actualUrl, signature, new PasswordSuccessListener(this), new PasswordErrorListener(this), JSON_STRING, signKey, secretKey);
			// 180000 ms is a three-minute timeout; 0 retries means a slow or failed call is not
			// sent a second time.
			passwordRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0f));
			// Goes onto the app-wide queue; the outcome arrives only through the success and error
			// listeners.
			ApplicationClass.getInstance().addToRequestQueue(passwordRequest);
		} catch (Exception e) {
			e.printStackTrace();		
		}
		
	}

	public void initViews() {

		try {
			// Must come first, because every typeface lookup below goes through session; if this
			// throws, each of those steps fails and is logged.
			session = new UserSession(context);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			((TextView)findViewById(R.id.headerText)).setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			errorText = (TextView)findViewById(R.id.passError);
			errorText.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			okButton = (Button)findViewById(R.id.okButton);
			// Starts disabled, and nothing in this method enables it, so enabling is left to the
			// watchers and listener attached below.
			okButton.setEnabled(false);
			okButton.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			confirmPassword = (EditText) findViewById(R.id.reEnterNewPass);
			confirmPassword.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			oldPassword = (EditText)findViewById(R.id.enterOldPass);
			oldPassword.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			newPassword = (EditText)findViewById(R.id.enterNewPass);
			newPassword.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These three lines have no try, so if a field lookup above failed, the null field throws
		// out to onCreate's catch and the OK listener is never attached.
		oldPassword.addTextChangedListener(new OldPasswordWatcher(this));
		newPassword.addTextChangedListener(new NewPasswordWatcher(this));
		confirmPassword.addTextChangedListener(new ReenterPasswordWatcher(this));

		try {
			okButton.setOnClickListener(new ChangePasswordOkListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialog(final Context context, String Message) {

		// Built on the context passed in, which need not be this activity.
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(R.drawable.transparentbg);

		dialog.setContentView(R.layout.dialog_custom_background);

		try {
			ImageView imageView = (ImageView) dialog.findViewById(R.id.topIcon);
			imageView.setImageResource(R.drawable.right_popup_icon);
		} catch (Exception e1) {
		}

		TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);

		textView1.setText(Message);
		textView2.setVisibility(View.GONE);

		try {
			// session is null when initViews has not run, for example on an object made with the
			// Context constructor; the message then keeps its default typeface.
			if(session != null)
			textView1.setTypeface(session.getSecondaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Button button = (Button) dialog.findViewById(R.id.okButton);
		button.setOnClickListener(new ChangePasswordDialogListener(this, context, dialog));
		// Back presses and outside taps do not close the popup, so ChangePasswordDialogListener on
		// the OK button is the way out.
		dialog.setCancelable(false);		
		dialog.show();
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setupActionBar() {
		try {
			try {
				ActionBar actionBar = getSupportActionBar();

				ActionBarStyler actionBarStyler = null;
				actionBarStyler = new ActionBarStyler(context);

				try {
					actionBarStyler.applyStyle(actionBar);
				} catch (Exception e) {
					e.printStackTrace();
				}

				RelativeLayout relativeLayout = null;
				try {
					relativeLayout = (RelativeLayout) actionBar.getCustomView()
							.findViewById(R.id.header);
					relativeLayout.setBackgroundColor(context.getResources()
							.getColor(R.color.white_color));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// As in the other screens, this lookup has no try, so a missing custom view skips
				// the title, progressBar and cancel button setup.
				final ImageView backArrow = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
				backArrow.setVisibility(View.VISIBLE);
				backArrow.setOnClickListener(new ChangePasswordBackListener(this));

				ImageButton imageButton = null;
				try {
					imageButton = (ImageButton) actionBar.getCustomView()
							.findViewById(R.id.cancel);
				} catch (Exception e) {
					e.printStackTrace();
				}

				/**
				 * Setting header text to the change password title.
				 */
				try {
					// The title is a fixed string resource here, not an intent extra.
					String headerName = context.getResources().getString(R.string.changePassTitle);
					TextView headerText	= (TextView)actionBar.getCustomView().findViewById(R.id.title);
					headerText.setText(headerName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

				try {
					imageButton.setVisibility(View.VISIBLE);
					imageButton.setOnClickListener(new ChangePasswordCancelListener(this));	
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
	 * Built with the field initialisers, before onCreate, and bound to this activity.
	 */
	Handler handler = new ChangePasswordHandler(this);

	public ChangePassword() {
	}

	/**
	 * Only replaces context; no views or session are set up by this constructor.
	 */
	public ChangePassword(Context context) {
		this.context = context;
	}
	/**
	 * Checks run in this order: old length, new length, confirm length, new equals confirm, then
	 * old differs from new; the first failure sets its message and returns false. All lengths are
	 * taken after trim, so "12345 " counts as 5. For example, old "123456" with new "12345" fails
	 * the second check with "Please enter a 6-digit new password". When every check passes the
	 * method returns true.
	 */
	Boolean validateInputs() {

		Boolean state;
		try {
			// Hidden first, so a message from an earlier attempt clears once the inputs pass.
			errorText.setVisibility(View.INVISIBLE);

			int old_pass_len 		= oldPassword.getText().toString().trim().length();
			int new_pass_len		= newPassword.getText().toString().trim().length();
			int confirm_pass_len	= confirmPassword.getText().toString().trim().length();
			try {
				if(old_pass_len < 6) {
					errorText.setText("Please enter your 6-digit old password");
					errorText.setVisibility(View.VISIBLE);
					// Every failing branch re-enables all three fields before it returns, so the
					// user can edit them again.
					oldPassword.setEnabled(true);
					newPassword.setEnabled(true);
					confirmPassword.setEnabled(true);
					return false;
				}

				if(new_pass_len < 6) {
					errorText.setText("Please enter a 6-digit new password");
					errorText.setVisibility(View.VISIBLE);
					oldPassword.setEnabled(true);
					newPassword.setEnabled(true);
					confirmPassword.setEnabled(true);
					return false;
				}

				if(confirm_pass_len < 6) {
					errorText.setText("Please enter a 6-digit new password");
					errorText.setVisibility(View.VISIBLE);
					oldPassword.setEnabled(true);
					newPassword.setEnabled(true);
					confirmPassword.setEnabled(true);
					return false;
				}

				// The confirm field's length check shares its message with the new-password check,
				// so the user sees the same text for either field.
				if(!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
					errorText.setText("Password mismatch");
					errorText.setVisibility(View.VISIBLE);
					oldPassword.setEnabled(true);
					newPassword.setEnabled(true);
					confirmPassword.setEnabled(true);
					return false;
				}

				// Compared after trimming, so "123456" and " 123456" count as the same password.
				if(oldPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
					errorText.setText("New password must be different from old password");
					errorText.setVisibility(View.VISIBLE);
					oldPassword.setEnabled(true);
					newPassword.setEnabled(true);
					confirmPassword.setEnabled(true);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			state = true;
		}
		state = true;

		return state;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Records the screen under the key "sv_change_password" once per creation.
		sendScreenView("sv_change_password");
		if (android.os.Build.VERSION.SDK_INT >= 9) 
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			.permitAll().build());
		
		try {
			// The action bar is set up before initViews, and each runs in its own try, so a
			// failure in one still lets the other run.
			setupActionBar();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen is tracked again.
		AnalyticsTracker.getInstance(this).trackScreen("Change Password");
	}
}
