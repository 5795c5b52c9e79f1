/*
 * Lets the user enter up to three e-mail addresses in rows and checks them locally with
 * validateEmails. It posts them to the configured service URL as signed JSON: REFER_REQUESTADD
 * sends the whole list from the OK or add button, and REFER_REQUESTVALIDATE sends a single row
 * after a delete. Both request builders assemble the same nested service_request block and differ
 * only in the refer_friend section and the service name. Replies come through three Handlers: what
 * 0 reshuffles row visibility, what 1 clears that row, and both re-enable the inputs. Row
 * visibility and the shared friendNumber field carry state between clicks, requests and replies,
 * and setupViews must run before any of them.
 */
package com.tornetro.oxigenwallet.referafriend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email tab for referring up to three friends. Which of the second and third rows are visible
 * decides how many addresses are validated and sent. Every path that disables the inputs and sends
 * a request relies on the request's reply to re-enable them.
 */
@SuppressLint("HandlerLeak")
public class ReferAFriendEmail extends BaseActivity 
{

	ProgressBar progressBar;
	TextView mainText,errorText;
	Button submitButton,addEmailButton,cancelButton,okButton;
	/**
	 * One dialog serves all three rows. Its Yes and No listeners are replaced each time a row's
	 * cancel button opens it, so Yes acts on the row that opened it last.
	 */
	Dialog deleteDialog;
	Context context = this;
	String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	EditText firstEmail,secondEmail,thirdEmail;
	String[] results,result1,result2,result3;
	String friend2Number = "",friend3Number = "";
	Boolean validmobileNumber;
	/**
	 * Reassigned from row visibility on every sendAddRequest call before it is read.
	 */
	String selectedCount = "0";
	/**
	 * Written only by sendValidateRequest and read by both error listeners to pick the row to
	 * clear. It starts empty, so before any validate call an error can match only a row whose
	 * field is empty.
	 */
	String friendNumber = "";
	RelativeLayout firstLayout,secondLayout,thirdLayout;
	TabActivity parentTab;
	ImageView firstUserImage,secondUserImage,thirdUserImage;
	ImageButton firstCancelButton,secondCancelButton,thirdCancelButton;
	/**
	 * Created in onCreate. It supplies the mdn and timeStamp used in both request bodies.
	 */
	UserSession accountHelper;

	/**
	 * Null gives false. Otherwise the platform Patterns.EMAIL_ADDRESS rule applies, which is
	 * separate from emailPattern.
	 */
	public static final boolean isValidEmail(String target) {

		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}


	/**
	 * Reads the trimmed address from the row named by friendSelected, sends it alone for a server
	 * check and returns at once. The reply is handled later by the row handlers. If friendSelected
	 * is not 1, 2 or 3, friendNumber keeps its previous value.
	 */
	final void sendValidateRequest(final String friendSelected)
	{
		if(friendSelected=="1")
		{
			friendNumber = firstEmail.getText().toString().trim();
		}
		else if(friendSelected=="2")
		{
			friendNumber = secondEmail.getText().toString().trim();
		}
		else if(friendSelected=="3")
		{
			friendNumber = thirdEmail.getText().toString().trim();
		}


		String imeiNumber = "";
		// If getDeviceId throws, for example a SecurityException without phone-state permission,
		// device_id is sent as an empty string.
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = telephonyManager.getDeviceId();
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		JSONObject user = new JSONObject();
		// Each block has its own try, so a failed put drops only the keys after it in that block
		// and the request is still sent.
		try 
		{
			user.put("mdn", accountHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();
		try 
		{
			transaction_info.put("time_stamp", accountHelper.timeStamp);
			// This request_id is generated from the mdn, separately from the id RequestSigner
			// returns for the HTTP request below.
			transaction_info.put("request_id", RequestIdGenerator.generate(accountHelper.getMdn()));
			transaction_info.put("txn_description", "Check friend");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject device_info = new JSONObject();
		try 
		{
			device_info.put("device_os", "Android");
			device_info.put("device_os_version", Splash.androidVersion);
			device_info.put("device_id", imeiNumber);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject channel_info = new JSONObject();
		try 
		{
			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject refer_friend = new JSONObject();
		try 
		{
			refer_friend.put("refer_type", "email");
			refer_friend.put("friend", friendNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject params = new JSONObject();
		try 
		{
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}



		JSONObject service_request = new JSONObject();
		try 
		{
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("refer_friend", refer_friend);
			service_request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject apiRequest = new JSONObject();
		try 
		{
			apiRequest.put("_service", "REFER_REQUESTVALIDATE");
			apiRequest.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try 
		{
			apiRequest.put("service_request", service_request);
		} catch (JSONException e) {

		}
		String jsonfff =apiRequest.toString();
		String requestJson = jsonfff.toString();
		DebugLog.log("VerifyUser", apiRequest.toString());

		// The URL is reloaded from ServerConfig on every call. When serviceUrl is null, eventUrl
		// stays empty.
		String eventUrl = "";
		ServerConfig config = new ServerConfig();
		config.load(this);
		if(config.serviceUrl!=null)
		{
			eventUrl=config.serviceUrl;
		}

		// The signature covers apiRequest.toString(), the same text that is sent as the body.
		// Elements 0, 1 and 2 are passed on as the signature, key and id.
		String signedVals[] = RequestSigner.sign(apiRequest.toString());
		String encSign = signedVals[0];
		String encKey = signedVals[1];
		String requestId = signedVals[2];

		try
		{
			VolleyStringRequest jsObjRequest = new VolleyStringRequest(
					Method.POST, eventUrl, requestId, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) 
						{
							// The body is not read. Any reply Volley delivers as a success counts
							// as a valid address and goes to that row's what 0 branch.
							if(friendSelected == "1")
							{
								firstEmailHandler.sendEmptyMessage(0);
							}
							else if(friendSelected == "2")
							{
								secondEmailHandler.sendEmptyMessage(0);
							}
							else if(friendSelected == "3")
							{
								thirdEmailHandler.sendEmptyMessage(0);
							}

						}
					} 
					, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) 
						{
							DebugLog.log("VerifyUser", "Error: " + error);

							// The row is found by comparing friendNumber with the current field
							// texts, not by friendSelected. If two fields hold the same text, the
							// earliest row wins.
							if(friendNumber.equals(firstEmail.getText().toString().trim()))
							{
								firstEmailHandler.sendEmptyMessage(1);
							}
							else if(friendNumber.equals(secondEmail.getText().toString().trim()))
							{
								secondEmailHandler.sendEmptyMessage(1);
							}
							else if(friendNumber.equals(thirdEmail.getText().toString().trim()))
							{
								thirdEmailHandler.sendEmptyMessage(1);
							}

						}
					}
					,requestJson,encKey,encSign){
			};
			// 180000 ms gives a 180 second timeout. With 0 retries, a timeout goes straight to the
			// error listener.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 
					0, 
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(jsObjRequest);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Handles replies for row one and for the add request. On 0: if row two is hidden, row one is
	 * hidden and row two shown; otherwise, if row three is hidden, row one is hidden and row three
	 * shown; with both shown the rows stay as they are. Either way the add button returns, the
	 * progress bar hides and the inputs are enabled. On 1, row one is cleared and the inputs are
	 * enabled.
	 */
	Handler firstEmailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0)            	
			{
				if(secondLayout.getVisibility()!=View.VISIBLE)
				{
					firstLayout.setVisibility(View.GONE);
					secondLayout.setVisibility(View.VISIBLE);
				}
				else if (thirdLayout.getVisibility()!=View.VISIBLE)
				{
					firstLayout.setVisibility(View.GONE);
					thirdLayout.setVisibility(View.VISIBLE);
				}
				addEmailButton.setVisibility(View.VISIBLE);	
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}

			if(msg.what==1)            	
			{
				firstEmail.setText("");
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}

		}
	};

	/**
	 * On 0, row two is always shown and row three is hidden if it was visible, so only one extra
	 * row remains. On 1, row two is cleared. Both codes hide the progress bar and enable the
	 * inputs.
	 */
	Handler secondEmailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0)            	
			{
				if (thirdLayout.getVisibility()==View.VISIBLE)
				{
					secondLayout.setVisibility(View.VISIBLE);
					thirdLayout.setVisibility(View.GONE);
					addEmailButton.setVisibility(View.VISIBLE);
				}	
				else
				{
					secondLayout.setVisibility(View.VISIBLE);
					addEmailButton.setVisibility(View.VISIBLE);	
				}
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}

			if(msg.what==1)            	
			{
				secondEmail.setText("");
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}
		}
	};

	/**
	 * The mirror of the row two handler. On 0, row three is shown and row two is hidden if it was
	 * visible. On 1, row three is cleared.
	 */
	Handler thirdEmailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0)            	
			{
				if (secondLayout.getVisibility()==View.VISIBLE)	
				{
					secondLayout.setVisibility(View.GONE);
					thirdLayout.setVisibility(View.VISIBLE);
					addEmailButton.setVisibility(View.VISIBLE);
				}
				else
				{
					thirdLayout.setVisibility(View.VISIBLE);
					addEmailButton.setVisibility(View.VISIBLE);
				}
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}

			if(msg.what==1)            	
			{
				thirdEmail.setText("");
				progressBar.setVisibility(View.INVISIBLE);
				firstEmail.setEnabled(true);
				secondEmail.setEnabled(true);
				thirdEmail.setEnabled(true);
				firstCancelButton.setClickable(true);
				secondCancelButton.setClickable(true);
				thirdCancelButton.setClickable(true);
			}
		}
	};



	/**
	 * The count comes from row visibility alone. If second and third are both visible the count is
	 * "3" and friend1 to friend3 are sent. If only one of them is visible it is "2", and that row is
	 * sent as friend2. If neither is visible it is "1".
	 */
	final void sendAddRequest()
	{

		if(secondLayout.getVisibility() == View.VISIBLE)
		{
			friend2Number = "91"+secondEmail.getText().toString().trim();
			selectedCount="2";
		}

		if(thirdLayout.getVisibility() == View.VISIBLE)
		{
			friend3Number = "91"+thirdEmail.getText().toString().trim();
			selectedCount = secondLayout.getVisibility() == View.VISIBLE ? "3" : "2";
		}


		if(thirdLayout.getVisibility() == View.VISIBLE || secondLayout.getVisibility() == View.VISIBLE)
		{

		}
		else
		{
			selectedCount="1";
		}




		String imeiNumber = "";
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber  = telephonyManager.getDeviceId();
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		JSONObject user = new JSONObject();
		try 
		{
			user.put("mdn", accountHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();
		try 
		{
			transaction_info.put("time_stamp", accountHelper.timeStamp);
			transaction_info.put("request_id", RequestIdGenerator.generate(accountHelper.getMdn()));
			transaction_info.put("txn_description", "Check friend");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject device_info = new JSONObject();
		try 
		{
			device_info.put("device_os", "Android");
			device_info.put("device_os_version", Splash.androidVersion);
			device_info.put("device_id", imeiNumber);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject channel_info = new JSONObject();
		try 
		{
			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}



		JSONObject refer_friend = new JSONObject();
		try 
		{
			refer_friend.put("refer_type", "email");
			
			if (selectedCount== "1")
			{
				refer_friend.put("count", "1");
				refer_friend.put("friend1", firstEmail.getText().toString().trim().trim());
			}

			else if(selectedCount== "2")
			{
				refer_friend.put("count", "2");
				refer_friend.put("friend1", firstEmail.getText().toString().trim().trim());
				refer_friend.put("friend2", (secondLayout.getVisibility() == View.VISIBLE ? secondEmail : thirdEmail).getText().toString().trim().trim());
			}

			else if(selectedCount== "3")
			{
				refer_friend.put("count", "3");
				refer_friend.put("friend1", firstEmail.getText().toString().trim().trim());
				refer_friend.put("friend2", secondEmail.getText().toString().trim().trim());
				refer_friend.put("friend3", thirdEmail.getText().toString().trim().trim());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try 
		{
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}



		JSONObject service_request = new JSONObject();
		try 
		{
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("refer_friend", refer_friend);
			service_request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject apiRequest = new JSONObject();
		try 
		{
			apiRequest.put("_service", "REFER_REQUESTADD");
			apiRequest.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try 
		{
			apiRequest.put("service_request", service_request);
		} catch (JSONException e) {

		}
		String requestJson = apiRequest.toString();
		DebugLog.log("VerifyUser", apiRequest.toString());

		String eventUrl = "";
		ServerConfig config = new ServerConfig();
		config.load(this);
		if(config.serviceUrl!=null)
		{
			eventUrl=config.serviceUrl;
		}

		String signedVals[] = RequestSigner.sign(apiRequest.toString());
		String encSign = signedVals[0];
		String encKey = signedVals[1];
		String requestId = signedVals[2];


		try
		{
			VolleyStringRequest jsObjRequest = new VolleyStringRequest(
					Method.POST, eventUrl,requestId, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) 
						{
							// Success always goes to row one's handler, which reshuffles rows by
							// their visibility when the reply arrives. Trace: count 2, with row
							// two shown and row three hidden, hides row one and shows row three.
							firstEmailHandler.sendEmptyMessage(0);
						}
					} 
					, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) 
						{
							DebugLog.log("VerifyUser", "Error: " + error);
							// friendNumber is set only by sendValidateRequest, so routing here
							// depends on the last validate call. If no field matches, the rows are
							// enabled again as they are.
							if(friendNumber.equals(firstEmail.getText().toString().trim()))
							{
								firstEmailHandler.sendEmptyMessage(1);
							}
							else if(friendNumber.equals(secondEmail.getText().toString().trim()))
							{
								secondEmailHandler.sendEmptyMessage(1);
							}
							else if(friendNumber.equals(thirdEmail.getText().toString().trim()))
							{
								thirdEmailHandler.sendEmptyMessage(1);
							}
							else
							{
								progressBar.setVisibility(View.INVISIBLE);
								firstEmail.setEnabled(true);
								secondEmail.setEnabled(true);
								thirdEmail.setEnabled(true);
								firstCancelButton.setClickable(true);
								secondCancelButton.setClickable(true);
								thirdCancelButton.setClickable(true);
							}
						}
					}
					,requestJson,encKey,encSign){
			};
			// Same 180 second timeout with no retries as the validate request.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 
					0, 
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(jsObjRequest);
		}

		catch(Exception e)
		{e.printStackTrace();}




	}


	/**
	 * On 0, clears row one and hides all three user images. Other codes do nothing.
	 */
	Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){            	
				firstEmail.setText("");
				firstUserImage.setVisibility(View.INVISIBLE);
				secondUserImage.setVisibility(View.INVISIBLE);
				thirdUserImage.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Looks up every view and attaches all listeners; the request builders, handlers and
	 * validateEmails all use the fields set here. A step outside a try that throws goes to
	 * onCreate's catch and stops the rest of the setup, for example the mainText call if building
	 * the dialog failed.
	 */
	public void setupViews() {

		firstUserImage=(ImageView)findViewById(R.id.firstEmailUserImage);
		secondUserImage=(ImageView)findViewById(R.id.secondEmailUserImage);
		thirdUserImage=(ImageView)findViewById(R.id.thirdEmailUserImage);

		try
		{
			// The cast runs before the progress bar lookup. If the parent is not a TabActivity,
			// the ClassCastException leaves progressBar null.
			parentTab = (TabActivity) getParent();
			progressBar=(ProgressBar)findViewById(R.id.progress_horizontal);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			deleteDialog= new Dialog(context);
			deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
			// Reuses the log_out_dialog layout, with its title, message and button texts replaced
			// below.
			deleteDialog.setContentView(R.layout.log_out_dialog);
			mainText=(TextView)deleteDialog.findViewById(R.id.mainText);
			submitButton=(Button)deleteDialog.findViewById(R.id.submit);
			cancelButton=(Button)deleteDialog.findViewById(R.id.cancel);
			TextView titleDialog = (TextView) deleteDialog.findViewById(R.id.rl_heading_tv);	
			titleDialog.setText(context.getResources().getString(R.string.delete_frnd));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		mainText.setText(context.getResources().getString(R.string.deleteFriend));
		submitButton.setText("Yes");
		cancelButton.setText("No");

		try{
			firstCancelButton=(ImageButton)findViewById(R.id.firstLayoutCancelButton);
			secondCancelButton=(ImageButton)findViewById(R.id.secondLayoutCancelButton);
			thirdCancelButton=(ImageButton)findViewById(R.id.thirdLayoutCancelButton);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}



		try{
			errorText=(TextView)findViewById(R.id.errValidEmail);		

			okButton=(Button)findViewById(R.id.okButton);
			okButton.setTypeface(null, Typeface.NORMAL);
			addEmailButton=(Button)findViewById(R.id.addEmail); 

			firstLayout=(RelativeLayout)findViewById(R.id.firstReferAfriendLayout);

			firstEmail =(EditText)findViewById(R.id.enterFirstEmail);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Row one's user image is shown only while its field has focus.
		firstEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					firstUserImage.setVisibility(View.VISIBLE);
				} else 
				{

					firstUserImage.setVisibility(View.INVISIBLE);
				}
			}
		});

		firstEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try
				{

					// Typing the first character makes the trimmed length 1 and shows the add
					// button, and longer text leaves it as it is. Clearing to 0 hides the button
					// when no extra row or both extra rows are shown. It leaves the button alone
					// when exactly one extra row is shown.
					if(firstEmail.getText().toString().trim().length()==1)
					{
						addEmailButton.setVisibility(View.VISIBLE);

					}
					else if(firstEmail.getText().toString().trim().length()==0)
					{
						if (thirdLayout.getVisibility() != View.VISIBLE && secondLayout.getVisibility() != View.VISIBLE)
						{
							addEmailButton.setVisibility(View.GONE);
						}
						else if (thirdLayout.getVisibility() != View.VISIBLE && secondLayout.getVisibility() == View.VISIBLE)
						{

						}
						else if (thirdLayout.getVisibility() == View.VISIBLE && secondLayout.getVisibility() == View.VISIBLE)
						{
							addEmailButton.setVisibility(View.GONE);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		secondLayout=(RelativeLayout)findViewById(R.id.secondReferAfriendLayout);
		secondEmail =(EditText)findViewById(R.id.enterSecondEmail);
		secondEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try
				{
					// Any trimmed length other than 1 hides the add button and the image. Trace: a
					// shows both, ab hides both, and clearing the field hides both.
					if(secondEmail.getText().toString().trim().length() != 1)
					{
						addEmailButton.setVisibility(View.GONE);
						secondUserImage.setVisibility(View.INVISIBLE);
					}
					else
					{
						addEmailButton.setVisibility(View.VISIBLE);
						secondUserImage.setVisibility(View.VISIBLE);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		thirdLayout=(RelativeLayout)findViewById(R.id.thirdReferAfriendLayout);

		thirdEmail =(EditText)findViewById(R.id.enterThirdEmail);
		thirdEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try
				{
					// Same rule as row two: only a trimmed length of exactly 1 shows the add
					// button and row three's image.
					if(thirdEmail.getText().toString().trim().length() != 1)
					{
						addEmailButton.setVisibility(View.GONE);
						thirdUserImage.setVisibility(View.INVISIBLE);
					}
					else
					{
						addEmailButton.setVisibility(View.VISIBLE);
						thirdUserImage.setVisibility(View.VISIBLE);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



		// Each cancel button opens the delete dialog and binds its buttons to that row
		firstCancelButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

				deleteDialog.show();
				submitButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();

						// Inputs are disabled before the branch is chosen. The branch that sends a
						// request returns early and leaves them disabled for the row handler to
						// undo.
						firstEmail.setEnabled(false);
						secondEmail.setEnabled(false);
						thirdEmail.setEnabled(false);
						firstCancelButton.setClickable(false);
						secondCancelButton.setClickable(false);
						thirdCancelButton.setClickable(false);
						progressBar.setVisibility(View.VISIBLE);

						// If the other two fields are empty, row one is validated on its own.
						// Otherwise the second address moves into the first field and the third is
						// left in place. If all three fields are empty, nothing is sent. Where nothing
						// is sent, the rows are enabled again at once.
						if(secondEmail.getText().toString().trim().length()==0&&thirdEmail.getText().toString().trim().length()==0)
						{
							if(firstEmail.getText().toString().trim().length() !=0)
							{
								sendValidateRequest("1");
								addEmailButton.setVisibility(View.VISIBLE);
								return;
							}
						}
						else
						{
							firstEmail.setText(secondEmail.getText().toString().trim());
							secondEmail.setText("");
						}
						firstEmail.setEnabled(true);
						secondEmail.setEnabled(true);
						thirdEmail.setEnabled(true);
						firstCancelButton.setClickable(true);
						secondCancelButton.setClickable(true);
						thirdCancelButton.setClickable(true);
						progressBar.setVisibility(View.INVISIBLE);
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();
					}
				});
			}
		});

		// Acts by row visibility. With exactly one extra row shown and valid emails, it sends the
		// add request. With both extra rows or none shown, it only rearranges the rows.
		addEmailButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(secondLayout.getVisibility() == View.VISIBLE)
				{

					if (secondEmail.getText().toString().trim()   != "" && firstEmail.getText().toString().trim() != "")
					{
						if(validateEmails()==true)
						{
							// Row two is shown here. If row three is hidden, rows one and two are
							// sent as count 2. Otherwise row two is hidden, leaving rows one and
							// three.
							if(thirdLayout.getVisibility() != View.VISIBLE && secondLayout.getVisibility() == View.VISIBLE)
							{
								addEmailButton.setVisibility(View.GONE);
								firstEmail.setEnabled(false);
								secondEmail.setEnabled(false);
								thirdEmail.setEnabled(false);
								firstCancelButton.setClickable(false);
								secondCancelButton.setClickable(false);
								thirdCancelButton.setClickable(false);
								progressBar.setVisibility(View.VISIBLE);
								sendAddRequest();
							}
							else
							{
								firstLayout.setVisibility(View.VISIBLE);
								secondLayout.setVisibility(View.GONE);
								thirdLayout.setVisibility(View.VISIBLE);
								firstEmail.requestFocus();

							}
						}
					}
				}

				else if(thirdLayout.getVisibility() == View.VISIBLE && secondLayout.getVisibility()  != View.VISIBLE)
				{
					if (thirdEmail.getText().toString().trim()  != "" && firstEmail.getText().toString().trim() != "")
					{
						if(validateEmails()==true)
						{
							// Only row three is shown here, so sendAddRequest sends it as friend2
							// with count 2.
							if(secondLayout.getVisibility() != View.VISIBLE && thirdLayout.getVisibility() == View.VISIBLE)
							{
								addEmailButton.setVisibility(View.GONE);
								firstEmail.setEnabled(false);
								secondEmail.setEnabled(false);
								thirdEmail.setEnabled(false);
								firstCancelButton.setClickable(false);
								secondCancelButton.setClickable(false);
								thirdCancelButton.setClickable(false);
								progressBar.setVisibility(View.VISIBLE);
								sendAddRequest();
							}
							else
							{
								firstLayout.setVisibility(View.VISIBLE);
								thirdLayout.setVisibility(View.GONE);
								secondLayout.setVisibility(View.VISIBLE);
								firstEmail.requestFocus();
							}
						}
					}
				}

				else if((thirdLayout.getVisibility() != View.VISIBLE) && (secondLayout.getVisibility() != View.VISIBLE))
				{
					// With no extra row shown, hidden fields can still hold text. The row revealed
					// is the one whose field is empty: if the third field has text, row two is
					// shown and row three hidden; if the second has text, row three is shown. If
					// all three fields hold text, the emails are only validated and no row
					// changes.
					if (secondEmail.getText().toString().trim().length() != 0 && thirdEmail.getText().toString().trim().length() != 0 && firstEmail.getText().toString().trim().length() != 0)
					{
						validateEmails();
					}

					else if (thirdEmail.getText().toString().trim().length() != 0 && firstEmail.getText().toString().trim().length() != 0)
					{
						if(validateEmails()==true)
						{
							firstLayout.setVisibility(View.VISIBLE);
							thirdLayout.setVisibility(View.GONE);
							secondLayout.setVisibility(View.VISIBLE);
							firstEmail.requestFocus();
						}
					}
					else if (secondEmail.getText().toString().trim().length() != 0 && firstEmail.getText().toString().trim().length() != 0)
					{
						if(validateEmails()==true)
						{
							firstLayout.setVisibility(View.VISIBLE);
							secondLayout.setVisibility(View.GONE);
							thirdLayout.setVisibility(View.VISIBLE);
							firstEmail.requestFocus();
						}
					}
					else if (firstEmail.getText().toString().trim().length() != 0)
					{
						if(validateEmails()==true)
						{
							firstLayout.setVisibility(View.VISIBLE);
							secondLayout.setVisibility(View.GONE);
							thirdLayout.setVisibility(View.GONE);
							// Row two ends up visible, because it is set GONE above and VISIBLE
							// here, and focus moves to it.
							secondLayout.setVisibility(View.VISIBLE);
							secondEmail.requestFocus();
						}
					}
				} 
			}
		});

		okButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

				// When an extra row is shown, the list is validated and sent. Otherwise no request
				// is sent, and after validation the two row handlers run instead.
				if((secondLayout.getVisibility() == View.VISIBLE && secondEmail.getText().toString().trim() != "") || (thirdLayout.getVisibility() == View.VISIBLE && thirdEmail.getText().toString().trim() != ""))
				{
					if(validateEmails()==true)
					{
						firstEmail.setEnabled(false);
						secondEmail.setEnabled(false);
						thirdEmail.setEnabled(false);
						firstCancelButton.setClickable(false);
						secondCancelButton.setClickable(false);
						thirdCancelButton.setClickable(false);
						progressBar.setVisibility(View.VISIBLE);
						sendAddRequest();
					}
				}else
				{
					if(firstEmail.getText().toString().trim()== secondEmail.getText().toString().trim())
					{
						secondEmail.setText("");
					}
					if(firstEmail.getText().toString().trim()== thirdEmail.getText().toString().trim())
					{
						thirdEmail.setText("");
					}

					if(validateEmails()==true)
					{

						// The messages run in this order. Trace: second's 0 shows row two, then
						// third's 0 finds row two visible, hides it and shows row three, so row
						// three is left as the only extra row.
						secondEmailHandler.sendEmptyMessage(0);
						thirdEmailHandler.sendEmptyMessage(0);

					}

				}					
			}
		});

		secondCancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteDialog.show();
				submitButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();
						secondEmail.setText("");

						// The deleted address is cleared. Row three, when it holds one, is checked,
						// and its reply shows it in place of row two.
						if(thirdEmail.getText().toString().trim().length()!=0)
						{
							// Unlike row one's delete, the inputs stay enabled while this check
							// runs, and only the progress bar signals it.
							firstEmail.setEnabled(true);
							secondEmail.setEnabled(true);
							thirdEmail.setEnabled(true);
							firstCancelButton.setClickable(true);
							secondCancelButton.setClickable(true);
							thirdCancelButton.setClickable(true);
							progressBar.setVisibility(View.VISIBLE);

							sendValidateRequest("3");
							// Hidden right after the send, so by the time the reply arrives row
							// two is already gone and the row three handler's 0 takes its else
							// branch.
							secondLayout.setVisibility(View.GONE);	
						}

						else
						{
							firstEmail.setEnabled(true);
							secondEmail.setEnabled(true);
							thirdEmail.setEnabled(true);
							firstCancelButton.setClickable(true);
							secondCancelButton.setClickable(true);
							thirdCancelButton.setClickable(true);
							// With row three empty nothing is sent, so the progress bar is hidden
							// at once.
							progressBar.setVisibility(View.INVISIBLE);
							secondLayout.setVisibility(View.GONE);
						}
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();
					}
				});

			}
		});

		thirdCancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteDialog.show();
				submitButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();
						thirdEmail.setText("");

						firstEmail.setEnabled(true);
						secondEmail.setEnabled(true);
						thirdEmail.setEnabled(true);
						firstCancelButton.setClickable(true);
						secondCancelButton.setClickable(true);
						thirdCancelButton.setClickable(true);
						progressBar.setVisibility(View.VISIBLE);
						// The deleted address is cleared. Row two is checked, and its reply shows
						// it in place of row three.
						sendValidateRequest("2");
						// As with row two's delete, the row is hidden before the reply, so the row
						// two handler's 0 takes its else branch and shows row two. The check is
						// sent even when the second field is empty.
						thirdLayout.setVisibility(View.GONE);		
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						deleteDialog.dismiss();
					}
				});
			}
		});

	}

	Boolean validateEmails()
	{
		// Hidden first, so a call that passes leaves no old message showing.
		errorText.setVisibility(View.GONE);
		try
		{
			if (!firstEmail.getText().toString().trim().matches(emailPattern))
			{
				errorText.setText(context.getResources().getString(R.string.emailError));
				errorText.setVisibility(View.VISIBLE);
				return false;
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}


		try
		{
			if(secondLayout.getVisibility() == View.VISIBLE)
			{
				try
				{
					if (!secondEmail.getText().toString().trim().matches(emailPattern))
					{
						errorText.setText(context.getResources().getString(R.string.emailError));
						errorText.setVisibility(View.VISIBLE);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if(thirdLayout.getVisibility() == View.VISIBLE)
			{
				try
				{
					if (!thirdEmail.getText().toString().trim().matches(emailPattern))
					{
						errorText.setText(context.getResources().getString(R.string.emailError));
						errorText.setVisibility(View.VISIBLE);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}


		try
		{
			if(secondLayout.getVisibility() == View.VISIBLE)
			{

				try
				{
					if (firstEmail.getText().toString().trim().equals(secondEmail.getText().toString().trim()))
					{
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						secondEmail.setText("");
						errorText.setVisibility(View.VISIBLE);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if(thirdLayout.getVisibility() == View.VISIBLE)
			{
				try
				{
					if (firstEmail.getText().toString().trim().equals(thirdEmail.getText().toString().trim()))
					{
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						thirdEmail.setText("");
						errorText.setVisibility(View.VISIBLE);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}



		try
		{
			if(thirdLayout.getVisibility() == View.VISIBLE && secondLayout.getVisibility() == View.VISIBLE)
			{
				try
				{
					if (secondEmail.getText().toString().trim().equals(thirdEmail.getText().toString().trim()))
					{
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						thirdEmail.setText("");
						errorText.setVisibility(View.VISIBLE);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle arg0) 
	{
		super.onCreate(arg0);

		setContentView(R.layout.refer_a_friend_email);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		getSupportActionBar().hide();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		if (Build.VERSION.SDK_INT >= 9)
			StrictMode.setThreadPolicy(policy); 

		try
		{
			accountHelper = new UserSession(context);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			setupViews();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Logged on every resume of this activity.
		AnalyticsTracker defaultTracker = AnalyticsTracker.getInstance(this);
		defaultTracker.trackScreen("Refer Friend Email");
	}


	@Override
	public void onStop()
	{
		super.onStop();

	}



}
