/*
 * Lets the user refer up to three friends by Indian mobile number, each typed or picked from
 * contacts, checking each number with the server and then submitting them together. initViews
 * wires three input rows. When a row holds exactly ten digits, its watcher calls checkFriend,
 * which posts a signed REFER_REQUESTVALIDATE request and updates that row's icons and buttons from
 * the reply. The OK button runs validateNumbers and, if it passes, addFriends sends every visible
 * row in one REFER_REQUESTADD request. Contact picks come back through onActivityResult, which
 * writes the last ten digits into the matching field, and that text change starts the same check.
 */
package com.tornetro.oxigenwallet.referafriend;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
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
 * Each Handler here is built as an anonymous or inner instance bound to the main looper, which is
 * why the leak lint warning is suppressed for the class.
 */
@SuppressLint("HandlerLeak")
public class ReferAFriendPhoneNumber extends BaseActivity
{
	ProgressBar progressBar;
	UserSession userSession;
	String contactList[];
	TabActivity tabActivity;
	Dialog deleteDialog;
	TextView dialogMessage;
	Button dialogYesButton, dialogNoButton;
	Context context = this;
	/**
	 * Cleared whenever a row is edited, re-picked or fails its server check.
	 */
	Boolean verified = false;
	/**
	 * Matches only non-empty strings of ASCII digits, so an empty field or one containing spaces
	 * or '+' never starts a server check.
	 */
	String digitsPattern = "[0-9]+";
	/**
	 * friendCount holds "1", "2" or "3" as a string and is recomputed by addFriends before each
	 * submit. friendNumber is the "91"-prefixed number last sent by checkFriend.
	 */
	String secondFriendNumber = "", thirdFriendNumber = "", friendCount = "1", friendNumber = "";
	int numberCount = 1;
	String[] friendNumbers;
	String[] friendNames;
	String[] friendStatuses;
	/**
	 * The second and third row layouts start out hidden, as the add-number logic assumes. Their
	 * visibility decides which numbers validateNumbers checks and which ones addFriends sends.
	 */
	RelativeLayout firstNumberLayout, secondNumberLayout, thirdNumberLayout;
	
	TextView firstPrefixText, secondPrefixText, thirdPrefixText, errorText;
	
	EditText firstMobileNo, secondMobileNo, thirdMobileNo;
	
	ImageView firstStatusIcon, secondStatusIcon, thirdStatusIcon;
	
	ImageButton firstContactButton, secondContactButton, thirdContactButton, firstCancelButton, secondCancelButton, thirdCancelButton;
	
	Button addNumberButton, okButton;
	
	LinearLayout firstMobileNoLayout, secondMobileNoLayout, thirdMobileNoLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Orientation is locked to portrait before the layout is set, so the activity is not
		// recreated by rotation while the form is being filled.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.refer_a_friend_mobile_no);
		getSupportActionBar().hide();
		try
		{
			// Uses permitAll to lift every StrictMode thread check for the UI thread. Each setup
			// step that follows has its own try block, so a failure in one step is printed and the
			// next step still runs.
			if(android.os.Build.VERSION.SDK_INT >= 9)
			{
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		}catch(Exception e){ e.printStackTrace();}
		try
		{
			// The session supplies the user's number and timestamp that checkFriend and addFriends
			// put into every request, so it must exist before any row can trigger a check.
			userSession = new UserSession(context);
		}catch(Exception e){ e.printStackTrace(); }
		try
		{
			initViews();
		}catch(Exception e){ e.printStackTrace();}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Records a screen view under the fixed name each time the activity returns to the
		// foreground.
		AnalyticsTracker.getInstance(ReferAFriendPhoneNumber.this).trackScreen("Refer Friend Phone");
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	// Check friend
	Handler checkFriendHandler = new Handler()
	{
		// Expects msg.obj to hold the raw JSON reply as a String, and always hides the progress
		// bar first. A null obj is treated as a network failure. A reply whose
		// service_response.error_info.error_code equals "00" marks the first row as verified. Any
		// other code leaves that row unverified.
		public void handleMessage(Message msg)
		{
			progressBar.setVisibility(View.GONE);
			if(msg.obj != null)
    		{
				String t = (String) msg.obj;
				try
				{
					// A reply missing service_response or error_info throws JSONException here.
					// The exception is only printed, so the icons are left as they were.
					JSONObject response = new JSONObject(t);
					
					
					JSONObject serviceTypeObj = null;

					serviceTypeObj = response.getJSONObject("service_response");
					String statusCode = serviceTypeObj.getJSONObject("error_info").getString("error_code");
					
					if(statusCode.equalsIgnoreCase("00"))
					{
						firstStatusIcon.setImageResource(R.drawable.green);
						Toast.makeText(context, context.getResources().getString(R.string.mobileVerify), Toast.LENGTH_SHORT).show();
						firstPrefixText.setTextColor(context.getResources().getColor(R.color.black));
						// On success the status icon and contact picker give way to the cancel
						// button, and the add button appears. Another row can only be added after
						// the first number is accepted.
						firstStatusIcon.setVisibility(View.GONE);
						firstContactButton.setVisibility(View.GONE);
						firstCancelButton.setVisibility(View.VISIBLE);
						addNumberButton.setVisibility(View.VISIBLE);
						
					}
					else
					{
						firstStatusIcon.setImageResource(R.drawable.progress_unknown);
						verified = false;
						// The toast puts the server's code in parentheses before the message, for
						// example "( code ) message".
						Toast.makeText(context, "( "+statusCode+" ) "+context.getResources().getString(R.string.invalidReferCall), Toast.LENGTH_SHORT).show();
					}
					
				}catch(JSONException e) { e.printStackTrace(); }
    		}
			else
			{
				firstStatusIcon.setImageResource(R.drawable.progress_unknown);
		    	verified = false;
		    	firstPrefixText.setTextColor(context.getResources().getColor(R.color.errTextColor));
				Toast.makeText(context, context.getResources().getString(R.string.networkError), Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * These three handlers are created with this activity as their argument.
	 */
	Handler phoneNumberHandler = new PhoneNumberHandler(this);
	Handler contactHandler = new ContactHandler(this);
	Handler statusHandler = new StatusHandler(this);
	
	// Check friend
	final void checkFriend(String which)
	{
		// which names the row: "1", "2" or "3". The number sent is "91" plus the trimmed ten
		// digits, so a field holding 1234567890 is sent as 911234567890. For any other value,
		// friendNumber keeps whatever the previous call stored.
		if(which == "1")
			friendNumber="91"+firstMobileNo.getText().toString().trim();
		else if(which == "2")
			friendNumber="91"+secondMobileNo.getText().toString().trim();
		else if(which == "3")
			friendNumber="91"+thirdMobileNo.getText().toString().trim();
		
		// Stays empty if the telephony service is missing or getDeviceId throws.
		String imei = "";
		try
		{
			 TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			 imei = tManager.getDeviceId();
		} catch(Exception e) { e.printStackTrace(); }
		
		JSONObject userObj = new JSONObject();
		try
		{
			userObj.put("mdn", userSession.getMdn());
		} catch(JSONException e) { e.printStackTrace(); }
		
		// time_stamp comes from the session, and request_id is generated from the user's number on
		// every call.
		JSONObject transObj = new JSONObject();
		try
		{
			transObj.put("time_stamp", userSession.timeStamp);
			transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
			transObj.put("txn_description", "Check friend");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject deviceInfoObj = new JSONObject();
		try
		{
			deviceInfoObj.put("device_os", "Android");
			deviceInfoObj.put("device_os_version", Splash.androidVersion);
			deviceInfoObj.put("device_id", imei);
			deviceInfoObj.put("latitude", Splash.latitude);
			deviceInfoObj.put("longitude", Splash.longitude);
			deviceInfoObj.put("imei", Splash.imei);
			deviceInfoObj.put("model_name", Splash.deviceModel);
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject channelObj = new JSONObject();
		try
		{
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject referObj = new JSONObject();
		try
		{
			referObj.put("refer_type", "mdn");
			referObj.put("friend", friendNumber);
		} catch(JSONException e) { e.printStackTrace(); }
		
		// The five generic params are always sent as empty strings.
		JSONObject paramsObj = new JSONObject();
		try
		{
			paramsObj.put("param_1", "");
			paramsObj.put("param_2", "");
			paramsObj.put("param_3", "");
			paramsObj.put("param_4", "");
			paramsObj.put("param_5", "");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject serviceRequestObj = new JSONObject();
		try
		{
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceInfoObj);
			serviceRequestObj.put("transaction_info", transObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("refer_friend", referObj);
			serviceRequestObj.put("params", paramsObj);
		}catch(JSONException e) { e.printStackTrace(); }
		
		// The envelope has two levels. _service and _version name the operation at the top, and
		// service_request carries the six sections built above.
		JSONObject js = new JSONObject();
		try
		{
			js.put("_service", "REFER_REQUESTVALIDATE");
			js.put("_version", "1.0");
		} catch(JSONException e) { e.printStackTrace(); }
		try
		{
			js.put("service_request", serviceRequestObj);
		}catch(JSONException ex){}
		
		final String requestBody = js.toString();
		
		// Log the request
		DebugLog.log("VerifyUser", js.toString());
		
		String token = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(this);
		if(serverConfig.token != null)
			token = serverConfig.token;

		// RequestSigner.sign returns three strings that are read by position: index 0 is the
		// timestamp, index 1 is the auth header and index 2 is the body actually posted. The
		// unsigned JSON text is passed to the request separately as requestBody.
		String[] signed = RequestSigner.sign(js.toString());
		final String timestamp = signed[0], authHeader = signed[1], body = signed[2];
		
		// send request
		try
		{
			// Posts to the service URL loaded from ServerConfig just above. The reply is parsed
			// the same way as in checkFriendHandler, but here each branch updates the row named by
			// which.
			VolleyStringRequest vsr = new VolleyStringRequest(Method.POST, serverConfig.serviceUrl, body, new Listener<String>() {
				
				@Override
				public void onResponse(String response) {
					try
					{

						JSONObject verifyUserResponse = new JSONObject(response);
						
						JSONObject serviceTypeObj = verifyUserResponse.getJSONObject("service_response");
						String statusCode = serviceTypeObj.getJSONObject("error_info").getString("error_code");
						
						// A success on any row also re-shows the add button. That button then
						// reveals the next hidden row, if any is left.
						if(statusCode.equalsIgnoreCase("00"))
						{
							if(which=="1")
							{
							firstStatusIcon.setImageResource(R.drawable.green);
							Toast.makeText(context, context.getResources().getString(R.string.mobileVerify), Toast.LENGTH_SHORT).show();
							firstPrefixText.setTextColor(context.getResources().getColor(R.color.black));
							firstStatusIcon.setVisibility(View.GONE);
							firstContactButton.setVisibility(View.GONE);
							firstCancelButton.setVisibility(View.VISIBLE);
							addNumberButton.setVisibility(View.VISIBLE);
							}
							else if(which=="2")
							{
							secondStatusIcon.setImageResource(R.drawable.green);
							Toast.makeText(context, context.getResources().getString(R.string.mobileVerify), Toast.LENGTH_SHORT).show();
							secondPrefixText.setTextColor(context.getResources().getColor(R.color.black));
							secondStatusIcon.setVisibility(View.GONE);
							secondContactButton.setVisibility(View.GONE);
							secondCancelButton.setVisibility(View.VISIBLE);
							addNumberButton.setVisibility(View.VISIBLE);
							}
						
							else if(which=="3")
							{
							thirdStatusIcon.setImageResource(R.drawable.green);
							Toast.makeText(context, context.getResources().getString(R.string.mobileVerify), Toast.LENGTH_SHORT).show();
							thirdPrefixText.setTextColor(context.getResources().getColor(R.color.black));
							thirdStatusIcon.setVisibility(View.GONE);
							thirdContactButton.setVisibility(View.GONE);
							thirdCancelButton.setVisibility(View.VISIBLE);
							addNumberButton.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							Toast.makeText(context, "( "+statusCode+" ) "+context.getResources().getString(R.string.invalidReferCall), Toast.LENGTH_SHORT).show();
							if(which=="1")
							{
							firstStatusIcon.setImageResource(R.drawable.progress_unknown);
							verified = false;
							}
							else if(which=="2")
							{
							secondStatusIcon.setImageResource(R.drawable.progress_unknown);
							verified = false;
							}
						
							else if(which=="3")
							{
							thirdStatusIcon.setImageResource(R.drawable.progress_unknown);
							verified = false;
							}
						}
					} catch (JSONException e) { e.printStackTrace();	}
				}
			}, new ErrorListener() {
				
				// Volley calls this on a timeout or transport failure. It resets only the first
				// row's icon and prefix colour, whichever row started the check.
				public void onErrorResponse(com.android.volley.VolleyError error) {
					firstStatusIcon.setImageResource(R.drawable.progress_unknown);
					verified = false;
					firstPrefixText.setTextColor(context.getResources().getColor(R.color.errTextColor));
					Toast.makeText(context, context.getResources().getString(R.string.networkError), Toast.LENGTH_SHORT).show();
				};
			}, requestBody, authHeader, timestamp)
			{
			};
			
			// With DefaultRetryPolicy(180000, 0, 1.0f), Volley waits up to 180000 ms, makes no
			// retries and does not grow the timeout, so a failed check produces exactly one error
			// callback.
			int socketTimeout = 180000;//3 minutes
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
			vsr.setRetryPolicy(policy);
			ApplicationClass.getInstance().addToRequestQueue(vsr);
		}catch(Exception e) { e.printStackTrace(); }
	}
	
	// Set up the delete dialog, the three number rows and their listeners
	public void initViews()
	{
		try
		{
			// The dialog reuses the log-out layout with new texts. Its message and button texts
			// are set outside the try, so a failure while building it surfaces as an exception
			// from initViews, which onCreate catches.
			deleteDialog = new Dialog(context);
	        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
	        deleteDialog.setContentView(R.layout.log_out_dialog);
			TextView tvrlheading = (TextView)deleteDialog.findViewById(R.id.rl_heading_tv);
	        dialogMessage = (TextView) deleteDialog.findViewById(R.id.mainText);
	        dialogYesButton = (Button) deleteDialog.findViewById(R.id.submit);
	        dialogNoButton = (Button) deleteDialog.findViewById(R.id.cancel);
	        
			tvrlheading.setText(context.getResources().getString(R.string.delete_frnd));
		}catch(Exception e){ e.printStackTrace(); }
        dialogMessage.setText(context.getResources().getString(R.string.deleteFriend));
        dialogYesButton.setText("Yes");
        dialogNoButton.setText("No");

		try
		{
			// getParent is cast to TabActivity, so the activity is expected to be hosted inside a
			// tab container.
			tabActivity = (TabActivity) getParent();
			progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
			
		}catch(Exception e){ e.printStackTrace(); }

		// MobileNo 1 UI 
		try
		{
				firstNumberLayout = (RelativeLayout) findViewById(R.id.referAfriendByMobileNo1);
				firstStatusIcon = (ImageView) findViewById(R.id.mobileStatusIcon1);
				firstMobileNoLayout = (LinearLayout) findViewById(R.id.mobileNoLayout1);
				
				firstPrefixText = (TextView) findViewById(R.id.firstTextView91);
				try
				{
					firstMobileNo = (EditText) findViewById(R.id.enterMobileNo1);
				}catch(Exception e){ e.printStackTrace(); }
				
				
			
				firstContactButton = (ImageButton) findViewById(R.id.contactNoIcon1);
				firstCancelButton = (ImageButton) findViewById(R.id.firstLayoutCancelButton);
		}catch(Exception e) {e.printStackTrace();}
		
		// Request code 1001 routes the picked contact back to the first field in onActivityResult.
		// Clearing the field fires the watcher below, which resets the row's status. errorText is
		// assigned later in this method, but this listener only reads it when clicked, after setup
		// has finished.
		firstContactButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				final Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(Intent.createChooser(pickContact, "Select contact"), 1001);
				firstStatusIcon.setImageResource(R.drawable.progress_unknown);
				verified = false;
				errorText.setVisibility(View.GONE);
				firstMobileNo.setText("");
			}
		});
		
		firstMobileNo.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
            }
			
			@Override
			public void afterTextChanged(Editable s)
			{
				firstStatusIcon.setImageResource(R.drawable.progress_unknown);
				verified = false;
				errorText.setVisibility(View.GONE);
				if(!firstMobileNo.getText().toString().trim().matches(digitsPattern))
				{
					firstStatusIcon.setImageResource(R.drawable.progress_unknown);
					verified = false;
					errorText.setVisibility(View.GONE);
				}
				else if(firstMobileNo.getText().toString().trim().length()==10)
					checkFriend("1");
				
				
			}
		});
		
		// MobileNo 2 UI 
		try
		{
				secondNumberLayout = (RelativeLayout) findViewById(R.id.referAfriendByMobileNo2);
				secondStatusIcon = (ImageView) findViewById(R.id.mobileStatusIcon2);
				secondMobileNoLayout = (LinearLayout) findViewById(R.id.mobileNoLayout2);
				
				secondPrefixText = (TextView) findViewById(R.id.secondTextView91);
				try
				{
					secondMobileNo = (EditText) findViewById(R.id.enterMobileNo2);
				}catch(Exception e){ e.printStackTrace(); }
				
				
				
				secondContactButton = (ImageButton) findViewById(R.id.contactNoIcon2);
		}catch(Exception e) {e.printStackTrace();}
		
		secondContactButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				final Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 1002 routes the pick back to the second field.
				startActivityForResult(Intent.createChooser(pickContact, "Select contact"), 1002);
				secondStatusIcon.setImageResource(R.drawable.progress_unknown);
				verified = false;
				errorText.setVisibility(View.GONE);
				secondMobileNo.setText("");
			}
		});
		
		secondMobileNo.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				    {
		            }
					
					@Override
					public void afterTextChanged(Editable s)
					{
						secondStatusIcon.setImageResource(R.drawable.progress_unknown);
						verified = false;
						errorText.setVisibility(View.GONE);
						if(secondMobileNo.getText().toString().trim().matches(digitsPattern) && secondMobileNo.getText().toString().trim().length()==10)
							checkFriend("2");
					}
				});
		
		// MobileNo 3 UI 
		try
		{
				thirdNumberLayout = (RelativeLayout) findViewById(R.id.referAfriendByMobileNo3);
				thirdStatusIcon = (ImageView) findViewById(R.id.mobileStatusIcon3);
				thirdMobileNoLayout = (LinearLayout) findViewById(R.id.mobileNoLayout3);
				thirdPrefixText = (TextView) findViewById(R.id.thirdTextView91);
				thirdMobileNo = (EditText) findViewById(R.id.enterMobileNo3);
				thirdContactButton = (ImageButton) findViewById(R.id.contactNoIcon3);
		}catch(Exception e) {e.printStackTrace();}
		
		thirdContactButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				final Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 1003 routes the pick back to the third field.
				startActivityForResult(Intent.createChooser(pickContact, "Select contact"), 1003);
				thirdStatusIcon.setImageResource(R.drawable.progress_unknown);
				verified = false;
				errorText.setVisibility(View.GONE);
				thirdMobileNo.setText("");
			}
		});
		
		thirdMobileNo.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				    {
		            }
					
					@Override
					public void afterTextChanged(Editable s)
					{
						thirdStatusIcon.setImageResource(R.drawable.progress_unknown);
						verified = false;
						errorText.setVisibility(View.GONE);
						// Same rule again, here starting checkFriend("3").
						if(thirdMobileNo.getText().toString().trim().matches(digitsPattern) && thirdMobileNo.getText().toString().trim().length()==10)
							checkFriend("3");
					}
				});
		
		// Add another button
		try
		{
			addNumberButton = (Button) findViewById(R.id.addNo);
		}catch(Exception e) { e.printStackTrace(); }
		
		addNumberButton.setOnClickListener(new OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v)
			{
				// Which row appears depends on which rows are already shown: a hidden second row
				// is revealed first, then a hidden third row. With both shown and friendCount
				// "3" the extra rows are hidden instead.
				if(secondNumberLayout.getVisibility() == View.GONE)
				{
					// The inner visibility test repeats the outer one and is always true at this
					// point. Re-shown rows are cleared, so text left from a cancelled row does not
					// come back, and the add button stays hidden until the new row's number is
					// accepted.
					if(secondNumberLayout.getVisibility() == View.GONE)
					{
						secondNumberLayout.setVisibility(View.VISIBLE);
						secondMobileNo.setText("");
					}
					addNumberButton.setVisibility(View.GONE);
				}
				else if(thirdNumberLayout.getVisibility() == View.GONE)
				{
					if(thirdNumberLayout.getVisibility() == View.GONE)
					{
						thirdNumberLayout.setVisibility(View.VISIBLE);
						thirdMobileNo.setText("");
					}
					addNumberButton.setVisibility(View.GONE);
				}
				else if(friendCount == "3")
				{
					if(secondNumberLayout.getVisibility() == View.VISIBLE)
						secondNumberLayout.setVisibility(View.GONE);
					if(thirdNumberLayout.getVisibility() == View.VISIBLE)
						thirdNumberLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// Error textview
		try
		{
			// Looked up after the row listeners were attached. Those listeners only use it when
			// they fire, which happens after initViews returns.
			errorText = (TextView) findViewById(R.id.errValidMobile);
		} catch (Exception e) { e.printStackTrace(); }
		
		// Ok button
		try
		{
			okButton = (Button) findViewById(R.id.okButton);
			okButton.setTypeface(null, Typeface.NORMAL);
			okButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// If validation fails, it has already placed the right message in errorText,
					// and it is only made visible here. On success no local check is shown; the
					// outcome of the add request is reported by toast.
					if(validateNumbers())
					{
						addFriends();
					}
					else
						errorText.setVisibility(View.VISIBLE);
				}
			});
		}catch(Exception e) { e.printStackTrace(); }
		
		secondCancelButton = (ImageButton) findViewById(R.id.secondLayoutCancelButton);
		thirdCancelButton = (ImageButton) findViewById(R.id.thirdLayoutCancelButton);
		
		secondCancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hiding a row is enough to drop it from validation and submission, because both
				// only look at visible rows. Its text is left in place until the add button shows
				// the row again and clears it.
				secondNumberLayout.setVisibility(View.GONE);
				addNumberButton.setVisibility(View.VISIBLE);
			}
		});
				
		thirdCancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				thirdNumberLayout.setVisibility(View.GONE);
				addNumberButton.setVisibility(View.VISIBLE);
			}
		});
		
		firstCancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the first field fires its watcher, which resets the status icon. The
				// add button is hidden so that no further row can be added until the first number
				// is accepted again.
				firstMobileNo.setText("");
				firstStatusIcon.setVisibility(View.VISIBLE);
				firstContactButton.setVisibility(View.VISIBLE);
				firstCancelButton.setVisibility(View.GONE);
				addNumberButton.setVisibility(View.GONE);
			}
		});

	}
	
	/**
	 * Returns false at the first failing rule and leaves the matching message in errorText. The
	 * rules are, in order: the first number's format, then the second's and third's formats when
	 * their rows are visible, then duplicates between first and second, first and third, and
	 * second and third. An exception inside one check is printed and the later checks still run.
	 * Reaching the end returns true.
	 */
	public Boolean validateNumbers()
	{
		try
		{
			errorText.setVisibility(View.GONE);
			try
			{
				// A number is rejected if it is shorter than ten characters, starts with 0 to 5,
				// or equals one of a fixed list of numbers. A number starting with 6 to 9 and not
				// on the list passes. Longer input is not rejected here.
				if(firstMobileNo.getText().toString().trim().length()<10 || firstMobileNo.getText().toString().trim().startsWith("0") || firstMobileNo.getText().toString().trim().startsWith("1") || firstMobileNo.getText().toString().trim().startsWith("2") || firstMobileNo.getText().toString().trim().startsWith("3") || firstMobileNo.getText().toString().trim().startsWith("4") || firstMobileNo.getText().toString().trim().startsWith("5")  || firstMobileNo.getText().toString().trim().equals("9731888888") || firstMobileNo.getText().toString().trim().equals("9500100005") || firstMobileNo.getText().toString().trim().equals("9963900600") || firstMobileNo.getText().toString().trim().equals("9163888888") || firstMobileNo.getText().toString().trim().equals("9971888888") || firstMobileNo.getText().toString().trim().equals("9967878888") || firstMobileNo.getText().toString().trim().equals("9870888888") || firstMobileNo.getText().toString().trim().equals("5555555555") || firstMobileNo.getText().toString().trim().equals("6666666666") || firstMobileNo.getText().toString().trim().equals("7777777777") || firstMobileNo.getText().toString().trim().equals("8888888888") || firstMobileNo.getText().toString().trim().equals("9999999999"))
				{
					errorText.setText(context.getResources().getString(R.string.enterMobileNo));
					return false;
				}
			}catch(Exception e) { e.printStackTrace(); }
			
			try
			{
				// Uses the same format rules as the first row but with its own fixed error text.
				// The rules apply only while the second row is shown.
				if(secondNumberLayout.getVisibility()==View.VISIBLE)
					if(secondMobileNo.getText().toString().trim().length()<10 || secondMobileNo.getText().toString().trim().equals("9999999999") || secondMobileNo.getText().toString().trim().startsWith("0") || secondMobileNo.getText().toString().startsWith("1") || secondMobileNo.getText().toString().trim().startsWith("2") || secondMobileNo.getText().toString().trim().startsWith("3") || secondMobileNo.getText().toString().trim().startsWith("4") || secondMobileNo.getText().toString().trim().startsWith("5") || secondMobileNo.getText().toString().trim().equals("9731888888") || secondMobileNo.getText().toString().trim().equals("9500100005") || secondMobileNo.getText().toString().trim().equals("9963900600") || secondMobileNo.getText().toString().trim().equals("9163888888") || secondMobileNo.getText().toString().trim().equals("9971888888") || secondMobileNo.getText().toString().trim().equals("9967878888") || secondMobileNo.getText().toString().trim().equals("9870888888") || secondMobileNo.getText().toString().trim().equals("5555555555") || secondMobileNo.getText().toString().trim().equals("6666666666") || secondMobileNo.getText().toString().trim().equals("7777777777") || secondMobileNo.getText().toString().trim().equals("8888888888"))
					{
						errorText.setText("Please check the second mobile no.");
						return false;
					}
			}catch(Exception e) { e.printStackTrace(); }
			
			try
			{
				if(thirdNumberLayout.getVisibility()==View.VISIBLE)
					if(thirdMobileNo.getText().toString().trim().length()<10 || thirdMobileNo.getText().toString().trim().equals("9999999999") || thirdMobileNo.getText().toString().trim().startsWith("0") || thirdMobileNo.getText().toString().startsWith("1") || thirdMobileNo.getText().toString().trim().startsWith("2") || thirdMobileNo.getText().toString().trim().startsWith("3") || thirdMobileNo.getText().toString().trim().startsWith("4") || thirdMobileNo.getText().toString().trim().startsWith("5") || thirdMobileNo.getText().toString().trim().equals("9731888888") || thirdMobileNo.getText().toString().trim().equals("9500100005") || thirdMobileNo.getText().toString().trim().equals("9963900600") || thirdMobileNo.getText().toString().trim().equals("9163888888") || thirdMobileNo.getText().toString().trim().equals("9971888888") || thirdMobileNo.getText().toString().trim().equals("9967878888") || thirdMobileNo.getText().toString().trim().equals("9870888888") || thirdMobileNo.getText().toString().trim().equals("5555555555") || thirdMobileNo.getText().toString().trim().equals("6666666666") || thirdMobileNo.getText().toString().trim().equals("7777777777") || thirdMobileNo.getText().toString().trim().equals("8888888888"))
					{
						errorText.setText("Please check the third mobile no.");
						return false;
					}
			}catch(Exception e) { e.printStackTrace(); }
			
			try
			{
				if(secondNumberLayout.getVisibility()==View.VISIBLE)
				{
					try
					{
						// On a duplicate, the later field is cleared. Its watcher then resets that
						// row, so the user has to enter a new number.
						if(firstMobileNo.getText().toString().trim().equals(secondMobileNo.getText().toString().trim()))
						{
							secondMobileNo.setText("");
							errorText.setText(context.getResources().getString(R.string.sameMobileNo));
							return false;
						}
					}catch(Exception e) { e.printStackTrace(); }
				}
			}catch(Exception e) { e.printStackTrace(); }
			
			if(thirdNumberLayout.getVisibility()==View.VISIBLE)
			{
				try
				{
					if(firstMobileNo.getText().toString().trim().equals(thirdMobileNo.getText().toString().trim()))
					{
						thirdMobileNo.setText("");
						errorText.setText(context.getResources().getString(R.string.sameMobileNo));
						return false;
					}
				}catch(Exception e) { e.printStackTrace(); }
			}
			
			try
			{
				// Compares the second and third numbers only when both rows are shown, and clears
				// the third on a match.
				if(thirdNumberLayout.getVisibility() == View.VISIBLE && secondNumberLayout.getVisibility() == View.VISIBLE)
				{
					if(secondMobileNo.getText().toString().trim().equals(thirdMobileNo.getText().toString().trim()))
					{
						thirdMobileNo.setText("");
						errorText.setText(context.getResources().getString(R.string.sameMobileNo));
						return false;
					}
				}
			}catch(Exception e) { e.printStackTrace(); }
			
		} catch(Exception e) { e.printStackTrace(); }
		return true;
	}
	
	// Add friend
	final void addFriends()
	{
		// friendCount is derived from which rows are visible. Both the second and third rows give
		// "3", either one alone gives "2" (that row is sent as friend2), and neither gives "1".
		if(secondNumberLayout.getVisibility() == View.VISIBLE)
		{
			secondFriendNumber = "91"+secondMobileNo.getText().toString().trim();
			friendCount = "2";
		}
		// For example, if only the third row is visible, friendCount becomes "2" and the third
		// number is sent below as friend2.
		if(thirdNumberLayout.getVisibility() == View.VISIBLE)
		{
			thirdFriendNumber = "91"+thirdMobileNo.getText().toString().trim();
			friendCount = secondNumberLayout.getVisibility() == View.VISIBLE ? "3" : "2";
		}
		if(secondNumberLayout.getVisibility() != View.VISIBLE && thirdNumberLayout.getVisibility() != View.VISIBLE)
		{
			friendCount = "1";
		}
		
		String imei = "";
		try
		{
			 TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			 imei = tManager.getDeviceId();
		}catch(Exception e) { e.printStackTrace(); }
		
		JSONObject userObj = new JSONObject();
		try
		{
			userObj.put("mdn", userSession.getMdn());
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject transObj = new JSONObject();
		try
		{
			transObj.put("time_stamp", userSession.timeStamp);
			transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
			// The transaction description is the same text checkFriend uses, although this request
			// adds the friends.
			transObj.put("txn_description", "Check friend");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject deviceInfoObj = new JSONObject();
		try
		{
			deviceInfoObj.put("device_os", "Android");
			deviceInfoObj.put("device_os_version", Splash.androidVersion);
			deviceInfoObj.put("device_id", imei);
			deviceInfoObj.put("latitude", Splash.latitude);
			deviceInfoObj.put("longitude", Splash.longitude);
			deviceInfoObj.put("imei", Splash.imei);
			deviceInfoObj.put("model_name", Splash.deviceModel);
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject channelObj = new JSONObject();
		try
		{
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject referObj = new JSONObject();
		try
		{
			referObj.put("refer_type", "mdn");
			
			// Each friend is sent as "91" plus the trimmed field text, with friend1 always taken
			// from the first row. A friendCount other than "1", "2" or "3" would leave
			// refer_friend holding only refer_type.
			if(friendCount == "1")
			{
				referObj.put("count", "1");
				referObj.put("friend1", "91"+firstMobileNo.getText().toString().trim().trim());
			}
			else if(friendCount == "2")
			{
				referObj.put("count", "2");
				referObj.put("friend1", "91"+firstMobileNo.getText().toString().trim().trim());
				referObj.put("friend2", "91"+(secondNumberLayout.getVisibility() == View.VISIBLE ? secondMobileNo : thirdMobileNo).getText().toString().trim().trim());
			}
			else if(friendCount == "3")
			{
				referObj.put("count", "3");
				referObj.put("friend1", "91"+firstMobileNo.getText().toString().trim().trim());
				referObj.put("friend2", "91"+secondMobileNo.getText().toString().trim().trim());
				referObj.put("friend3", "91"+thirdMobileNo.getText().toString().trim().trim());
			}
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject paramsObj = new JSONObject();
		try
		{
			paramsObj.put("param_1", "");
			paramsObj.put("param_2", "");
			paramsObj.put("param_3", "");
			paramsObj.put("param_4", "");
			paramsObj.put("param_5", "");
		} catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject serviceRequestObj = new JSONObject();
		try
		{
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceInfoObj);
			serviceRequestObj.put("transaction_info", transObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("refer_friend", referObj);
			serviceRequestObj.put("params", paramsObj);
		}catch(JSONException e) { e.printStackTrace(); }
		
		JSONObject js = new JSONObject();
		try
		{
			// Same envelope, signing and send path as checkFriend. Only the service name and the
			// refer_friend contents differ.
			js.put("_service", "REFER_REQUESTADD");
			js.put("_version", "1.0");
		} catch(JSONException e) { e.printStackTrace(); }
		try
		{
			js.put("service_request", serviceRequestObj);
		}catch(JSONException ex){}
		
		final String requestBody = js.toString();
		
		// Log the request
		DebugLog.log("VerifyUser", js.toString());
		
		String token = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(this);
		if(serverConfig.token != null)
			token = serverConfig.token;

		String[] signed = RequestSigner.sign(js.toString());
		final String timestamp = signed[0], authHeader = signed[1], body = signed[2];
		
		// send request
		try
		{
			VolleyStringRequest vsr = new VolleyStringRequest(Method.POST, serverConfig.serviceUrl, body, new Listener<String>() {
				
				@Override
				public void onResponse(String response)
				{
					try
					{
						JSONObject verifyUserResponse = new JSONObject(response);
						
						JSONObject serviceTypeObj = verifyUserResponse.getJSONObject("service_response");
						String statusCode = serviceTypeObj.getJSONObject("error_info").getString("error_code");
						
						// On success the form returns to its starting state: one empty first row
						// with its picker showing, and the other rows and the add button hidden.
						// On a non-"00" code nothing is cleared, so the user can retry.
						if(statusCode.equalsIgnoreCase("00"))
						{
							Toast.makeText(context, context.getResources().getString(R.string.friendAdded) , Toast.LENGTH_SHORT).show();
							firstStatusIcon.setImageResource(R.drawable.progress_unknown);
							if(secondNumberLayout.getVisibility() == View.VISIBLE)
								secondNumberLayout.setVisibility(View.GONE);
							if(thirdNumberLayout.getVisibility() == View.VISIBLE)
								thirdNumberLayout.setVisibility(View.GONE);
							firstMobileNo.setText("");
							firstStatusIcon.setVisibility(View.VISIBLE);
							firstContactButton.setVisibility(View.VISIBLE);
							firstCancelButton.setVisibility(View.GONE);
							addNumberButton.setVisibility(View.GONE);
							
						}
						else
						{
							Toast.makeText(context, "( "+statusCode+" ) "+context.getResources().getString(R.string.friendNotAdded) , Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) { e.printStackTrace(); }
				}
			}, new ErrorListener() {
				
				// A network failure only shows the not-added toast and leaves every field as it
				// was.
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, context.getResources().getString(R.string.friendNotAdded) , Toast.LENGTH_SHORT).show();
				};
			}, requestBody, authHeader, timestamp)
			{
			};
			
			// The 180000 ms timeout, zero retries and 1.0 multiplier mean one attempt, the same as
			// in checkFriend.
			int socketTimeout = 180000;//3 minutes
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
			vsr.setRetryPolicy(policy);
			ApplicationClass.getInstance().addToRequestQueue(vsr);
		}catch(Exception e) { e.printStackTrace(); }
	}
	
	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		super.onActivityResult(reqCode, resultCode, data);
		// The request codes 1001, 1002 and 1003 come from the first, second and third contact
		// buttons. Each case fills only its own field. A result other than RESULT_OK, or a code
		// outside these three, does nothing.
		switch (reqCode)
		{
			case (1001) :
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// get the phone data row id from the Uri
					String id = data.getData().getLastPathSegment();
					// The picker returns a phone-data URI whose last segment is the row id, and
					// the query selects rows with that _ID. A count of 0 matches neither branch
					// below, so the field is left as it is.
					final Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);
					int phoneIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int phoneType = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					String pt1;
					// With more than one row, each entry is labelled with its type. getTypeLabel
					// is given an empty custom label, so a custom type shows an empty label.
					// Entries look like "Mobile: number", and the user picks one from a dialog.
					if(phones.getCount() > 1)
					{
						final CharSequence[] numbers = new CharSequence[phones.getCount()];
						
						if(phones.moveToFirst())
						{
							for(int i = 0; !phones.isAfterLast(); i++)
							{
								final String num = phones.getString(phoneIdx);
								final int     type= phones.getInt(phoneType);
								String customLabel = "";
								
								CharSequence phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, customLabel);
								pt1 = (String) phoneLabel;
								
								numbers[i] = pt1 + ": " + num;
								phones.moveToNext();
							}

							String[] items = new String[numbers.length];
							int k = 0;

							for(CharSequence s : numbers)
								items[k++] = s.toString();
							
							AlertDialog alertDialog;
							try
							{
								// The two-argument Builder constructor that takes a theme does not
								// exist on the oldest platforms. Calling it there throws
								// NoSuchMethodError, and the plain builder is used instead.
								alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this, R.style.CustomAlert).create();
							}catch(NoSuchMethodError e) { alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this).create(); }
							final AlertDialog alert = alertDialog;
							
							View view1;
							// On API 11 and later, the list uses the customise_alert layout with a
							// custom selector. Older platforms use the api10 layout without a
							// selector.
							if(Build.VERSION.SDK_INT>=11)
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert, null);
								alert.setView(view1, 0, 2, 0, 0);
								TextView title1 = new TextView(ReferAFriendPhoneNumber.this);
								title1.setText("Select Contact");
								alert.setTitle("Select Contact");
								
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView);
								lv.setBackgroundResource(R.color.drawer_background);
								lv.setSelector(R.drawable.contact_selector);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										// Removes "-" and ")", then drops spaces and keeps the
										// last ten characters, which also drops the label. For
										// example, "Mobile: +91 12345-67890" becomes
										// "Mobile:+911234567890", and then "1234567890". Input
										// shorter than ten characters is kept whole because of
										// Math.max.
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										// Setting the text fires the first row's watcher, which
										// starts checkFriend("1") if the result is ten digits.
										firstMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
							else
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert_api10, null);
								alert.setView(view1, 0, 0, 0, 0);
								alert.setTitle("Select Contact");
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView_api10);
								lv.setBackgroundResource(R.color.drawer_background);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										// Same clean-up as the other branch. Writing the result
										// into the first field starts the server check through its
										// watcher.
										firstMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
						}
					}
					else if(phones.getCount() == 1)
					{
						if (phones.moveToFirst())
						{
							// A single match is cleaned the same way, without a dialog. For
							// example, "012-345 6789" becomes "0123456789".
							String selected = phones.getString(phoneIdx);
							selected = selected.replace("-", "").replace(")", "");
							String[] select = selected.split(" ");
							selected = "";
							for(int i=0;i<select.length;i++)
								selected = selected + select[i];
							selected = selected.substring(Math.max(0, selected.length() - 10));
							firstMobileNo.setText(selected);
						}
					}
				}
			}
			break;
			case (1002) :
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// get the phone data row id from the Uri
					String id = data.getData().getLastPathSegment();
					// Same lookup as case 1001, but every result goes into the second field and so
					// goes through the second row's watcher.
					final Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);
					int phoneIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int phoneType = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					String pt2;
					if(phones.getCount() > 1)
					{
						final CharSequence[] numbers = new CharSequence[phones.getCount()];
						
						if(phones.moveToFirst())
						{
							for(int i = 0; !phones.isAfterLast(); i++)
							{
								final String num = phones.getString(phoneIdx);
								final int     type= phones.getInt(phoneType);
								String customLabel = "";
								CharSequence phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, customLabel);
								pt2 = (String) phoneLabel;
								
								numbers[i] = pt2 + ": " + num;
								phones.moveToNext();
							}
							
							String[] items = new String[numbers.length];
							int k = 0;

							for(CharSequence s : numbers)
								items[k++] = s.toString();
							
							AlertDialog alertDialog;
							try
							{
								alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this, R.style.CustomAlert).create();
							}catch(NoSuchMethodError e) { alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this).create(); }
							final AlertDialog alert = alertDialog;
							
							View view1;
							if(Build.VERSION.SDK_INT>=11)
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert, null);
								alert.setView(view1, 0, 2, 0, 0);
								TextView title1 = new TextView(ReferAFriendPhoneNumber.this);
								title1.setText("Select Contact");
								alert.setTitle("Select Contact");
								
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView);
								lv.setBackgroundResource(R.color.drawer_background);
								lv.setSelector(R.drawable.contact_selector);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										// The second row's watcher checks this value when it is
										// ten digits.
										secondMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
							else
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert_api10, null);
								alert.setView(view1, 0, 0, 0, 0);
								alert.setTitle("Select Contact");
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView_api10);
								lv.setBackgroundResource(R.color.drawer_background);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										secondMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
						}
					}
					else if(phones.getCount() == 1)
					{
						if (phones.moveToFirst())
						{
							String selected = phones.getString(phoneIdx);
							selected = selected.replace("-", "").replace(")", "");
							String[] select = selected.split(" ");
							selected = "";
							for(int i=0;i<select.length;i++)
								selected = selected + select[i];
							selected = selected.substring(Math.max(0, selected.length() - 10));
							// A single match fills the second field directly.
							secondMobileNo.setText(selected);
						}
					}
				}
			}
			break;
			case (1003) :
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// get the phone data row id from the Uri
					String id = data.getData().getLastPathSegment();
					// Same lookup as case 1001, but every result goes into the third field and so
					// goes through the third row's watcher.
					final Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);
					int phoneIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int phoneType = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					String pt3;
					if(phones.getCount() > 1)
					{
						final CharSequence[] numbers = new CharSequence[phones.getCount()];
						
						if(phones.moveToFirst())
						{
							for(int i = 0; !phones.isAfterLast(); i++)
							{
								final String num = phones.getString(phoneIdx);
								final int     type = phones.getInt(phoneType);
								String customLabel = "";
								CharSequence phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, customLabel);
								pt3 = (String) phoneLabel;
								numbers[i] = pt3 + ": " + num;
								phones.moveToNext();
							}
							
							String[] items = new String[numbers.length];
							int k = 0;

							for(CharSequence s : numbers)
								items[k++] = s.toString();
							
							AlertDialog alertDialog;
							try
							{
								alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this, R.style.CustomAlert).create();
							}catch(NoSuchMethodError e) { alertDialog = new AlertDialog.Builder(ReferAFriendPhoneNumber.this).create(); }
							final AlertDialog alert = alertDialog;
							
							View view1;
							if(Build.VERSION.SDK_INT>=11)
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert, null);
								alert.setView(view1, 0, 2, 0, 0);
								TextView title1 = new TextView(ReferAFriendPhoneNumber.this);
								title1.setText("Select Contact");
								alert.setTitle("Select Contact");
								
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView);
								lv.setBackgroundResource(R.color.drawer_background);
								lv.setSelector(R.drawable.contact_selector);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										// The third row's watcher checks this value when it is ten
										// digits.
										thirdMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
							else
							{
								view1 = getLayoutInflater().inflate(R.layout.customise_alert_api10, null);
								alert.setView(view1, 0, 0, 0, 0);
								alert.setTitle("Select Contact");
								ListView lv = (ListView) view1.findViewById(R.id.contact_listView_api10);
								lv.setBackgroundResource(R.color.drawer_background);
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReferAFriendPhoneNumber.this, R.layout.custom_alert_text, items);
								lv.setAdapter(dataAdapter);
								lv.setOnItemClickListener(new OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id)
									{
										String mobileNo1 = ((String)numbers[position]).replace("-", "").replace(")", "");
										String[] one = mobileNo1.split(" ");
										mobileNo1 = "";
										for(int i=0;i<one.length;i++)
											mobileNo1 = mobileNo1 + one[i];
										mobileNo1 = mobileNo1.substring(Math.max(0, mobileNo1.length() - 10));
										thirdMobileNo.setText(mobileNo1);
										alert.dismiss();
									}
								});
								alert.show();
							}
						}
					}
					else if(phones.getCount() == 1)
					{
						if (phones.moveToFirst())
						{
							String selected = phones.getString(phoneIdx);
							selected = selected.replace("-", "").replace(")", "");
							String[] select = selected.split(" ");
							selected = "";
							for(int i=0;i<select.length;i++)
								selected = selected + select[i];
							selected = selected.substring(Math.max(0, selected.length() - 10));
							// A single match fills the third field directly and starts its check
							// through the watcher.
							thirdMobileNo.setText(selected);
						}
					}
				}
			}
			break;
		}
	}
}
