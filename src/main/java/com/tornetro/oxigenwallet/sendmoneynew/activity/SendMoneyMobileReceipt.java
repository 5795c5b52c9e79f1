/*
 * Shows the read-only receipt after a wallet send to a mobile number, or after an ask-money
 * request when the intent's "flag" extra is "ask". onCreate copies intent extras into the string
 * fields, fills or hides each receipt row, saves the recipient as a contact and works out payback
 * points from PaybackConfig. submitAddFavourite later reads those same fields (transactionNumber,
 * linkCode, recipientName) and posts a signed FAVOURITE_ADDTXN request through the app-wide Volley
 * queue. When the activity is destroyed, `flag` decides whether a send-completed or an
 * ask-completed analytics event is sent.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.database.contacts.ContactSaver;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoneyMobileReceipt extends BaseActivity {
	ProgressBar progressBar;
	EditText favouriteNameEdit;
	private EditText amountEdit;
	
	private EditText messageEdit;
	
	private EditText transactionIdEdit;
	
	private AutoCompleteTextView friendSelect;
 
	ImageView favIcon;
	ImageView favTickIcon;
	
	private String transferStatus = "0";
	private String recipientName = "";
	private String recipientNumber = "";
	private String amount = "";
	private String transactionNumber = "";
	private String transactionDate = "";
	private String resultCode = "";
	private String message = "";
	private String link = "";
	private String fullUrl = "";
	private String linkCode = "";
	/**
	 * Stays "send" unless the intent's flag equals "ask" ignoring case; onDestroy branches on it
	 * to pick the analytics event.
	 */
	private String flag = "send";
	private TextInputLayout transactionWrapper;
	
	private ImageView socialLinkIcon ;
	//for Analytics
	private String channelName(int flag) {
		// Maps the intent's transferVia integer to an analytics label, for example 3 gives
		// "Watsapp"; any value outside 1 to 5 gives "Unknown".
		String channel = "Unknown";
		switch (flag) {
		case 0:
			channel = "Unknown";
			break;

		case 1:
			channel = "Facebook";
			break;

		case 2:
			channel = "Twitter";
			break;
		case 3:
			channel = "Watsapp";
			break;
		case 4:
			channel = "Email";
			break;
		case 5:
			channel = "Mobile";
			break;
		}
		return channel;
	}

	/**
	 * Keeps the text visible and still settable from code, but the field takes no focus or clicks,
	 * so the receipt stays read-only on screen.
	 */
	private void disableEditing(EditText edit) {
		edit.setFocusable(false);
		edit.setClickable(false);
	}

	/**
	 * Builds a nested JSON request from fields filled in onCreate, so it must run after onCreate;
	 * nothing in this method hides the progress bar it shows.
	 */
	final void submitAddFavourite() {
		progressBar.setVisibility(View.VISIBLE);
		String deviceID;
		// Any failure while reading the device id falls back to an empty id, so the request is
		// still built and sent.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			deviceID = "";
		}
		JSONObject deviceInfo = null;
		JSONObject serviceRequest = null;
		JSONObject transactionInfo = null;
		JSONObject user = null;
		JSONObject jsonObject = null;
		JSONObject channel_info = null;
		JSONObject transaction_data = null;
		JSONObject params = null;
		String RequestBody = null;

		// Each block catches its own JSONException and prints it, so a failing put only drops that
		// key instead of stopping the request.
		user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
			user.put("is_loggedin", "1");
			user.put("email", "");
		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			// The request id is generated from the logged-in user's mdn, which needs userSession
			// to have been created in onCreate.
			transactionInfo.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Add Fav Txn ");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Device info JSONObject
		deviceInfo = new JSONObject();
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


		channel_info = new JSONObject();
		try {
			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		transaction_data = new JSONObject();
		try {
			transaction_data.put("transaction_no", transactionNumber);
			transaction_data.put("code",linkCode );

			transaction_data.put("type", "MONEYTRANSFER");
			// A typed favourite name wins over the name from the intent: typing "Mom" sends "Mom",
			// while an empty field sends recipientName, which is "" if the extra was missing.
			if (favouriteNameEdit.getText().length() > 0) {
				transaction_data.put("recipient_name",
						favouriteNameEdit.getText().toString());
			} else {
				transaction_data.put("recipient_name", recipientName);
			}
			transaction_data.put("is_metadata", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channel_info);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("transaction_data", transaction_data);
			serviceRequest.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The envelope holds the service name and version, and service_request carries the
		// sections built above.
		jsonObject = new JSONObject();
		try {
			jsonObject.put("_service", "FAVOURITE_ADDTXN");
			jsonObject.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("service_request", serviceRequest);
		} catch (JSONException e) {
		}

		// The body is fixed here and nothing changes jsonObject afterwards, so the string signed
		// below matches the body that is sent.
		RequestBody = jsonObject.toString();
		DebugLog.log("Update Password",jsonObject.toString());

		// The endpoint comes from ServerConfig loaded with the application context and stays ""
		// when no url is stored.
		String BASE_URL = "";
		ServerConfig mServerConfig = new ServerConfig();
		mServerConfig.load(this.getApplicationContext());
		if (mServerConfig.url != null)
			BASE_URL = mServerConfig.url;

		String paybackSignature = "";
		String signature1 = "";
		String algorithm = "";

		// The signer's three results go to TransferRequest as the payback signature (index 0), the
		// second signature (index 1) and the algorithm (index 2).
		String[] signer = RequestSigner.sign(jsonObject.toString());
		paybackSignature = signer[0];
		signature1 = signer[1];
		algorithm = signer[2];

		try {
			VolleyStringRequest mTransferRequest = new TransferRequest(this,
					Request.Method.POST, BASE_URL, algorithm,
					new SuccessListener(this), new ErrorListener(
							this), RequestBody, signature1, paybackSignature);
			// The timeout is 3 * 60 * 1000 = 180000 ms with 0 retries, so a slow request is not
			// sent a second time.
			mTransferRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0, 1f));
			ApplicationClass.getInstance().addToRequestQueue(mTransferRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the part before "T" and reverses its "-" pieces, so "YYYY-MM-DDThh:mm" becomes
	 * "DD/MM/YYYY"; null input or fewer than three pieces is caught and returns "".
	 */
	String formatDate(String date) {
		String newdate = "";
		try {
			String[] dateParts = date.split("T");
			String[] sub = dateParts[0].split("-");
			newdate = sub[2] + "/" + sub[1] + "/" + sub[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newdate;
	}

	UserSession userSession;
	EditText paybackText;
	PaybackConfig deviceConfig;
	Intent intent;
	/**
	 * Computed in onCreate; it stays 0 when the amount or the config values fail to parse.
	 */
	int paybackAmount;
	

	
	/**
	 * The favourite answer is taken from whether the tick icon is visible. The event value is the
	 * integer part of the amount, so "150.75" gives 150. A non-numeric amount throws, the
	 * exception is swallowed, and no event is sent.
	 */
	public void trackSendCompleted() {
		try {
			Map<String, String> trackEvent = new HashMap<String, String>();
			trackEvent.put("Screen Name", "Send Completed");
			trackEvent.put("Amount", intent.getStringExtra("amount"));
			if (favTickIcon.getVisibility() == View.VISIBLE) {
				trackEvent.put("Add to Favorite", "Yes");
			} else {
				trackEvent.put("Add to Favorite", "NO");
			}

			trackEvent.put("Channel",
					"" + channelName(intent.getIntExtra("transferVia", 0)));
			trackEvent.put("Bank", "");
			trackEvent.put("Surcharge Amount", "");
			AnalyticsTracker.trackEvent("Send Completed", trackEvent,
					Long.parseLong("" + Double.valueOf(amount).intValue()));

		} catch (Exception e) {

		}
	}

	/**
	 * Sends only the screen name and the amount string; any failure is swallowed.
	 */
	public void trackAskMoneyCompleted() {
		try {
			Map<String, String> trackEvent = new HashMap<String, String>();
			trackEvent.put("Screen Name", "Ask Money Completed");
			trackEvent.put("Amount", amount);
			AnalyticsTracker.trackEvent("Ask Money Completed", trackEvent);

		} catch (Exception e) {

		}
	}

	/**
	 * Goes back to Dashboard with CLEAR_TOP and finishes this activity, so Back never returns to
	 * the payment screens behind the receipt.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Dashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmoney_mobile_receipt);
		amountEdit = (EditText) findViewById(R.id.edtState);
		
		messageEdit = (EditText) findViewById(R.id.msgEditText);
		
		transactionIdEdit = (EditText) findViewById(R.id.txnState);
		
		favIcon = (ImageView) findViewById(R.id.favIcon);
		favTickIcon = (ImageView) findViewById(R.id.fav_tick_icon);
		favouriteNameEdit = (EditText) findViewById(R.id.favState);
		socialLinkIcon = (ImageView)findViewById(R.id.sociallyLink);
		
		
		friendSelect = (AutoCompleteTextView) findViewById(R.id.selcetFriendAtcmplt);
		// The amount, message and transaction id rows are display-only, and so is the friend field
		// below.
		disableEditing(amountEdit);
		disableEditing(messageEdit);
		disableEditing(transactionIdEdit);
		disableEditing(messageEdit);
		friendSelect.setClickable(false);
		friendSelect.setFocusable(false);
		
		paybackText = (EditText) findViewById(R.id.payback_text);
	
		initToolbar(false, false, getResources().getString(R.string.transDeatiltitle));
		
		paybackText = (EditText) findViewById(R.id.payback_text);
	
		initToolbar(false, false, getResources().getString(R.string.transDeatiltitle));

	
		
		deviceConfig = PaybackConfig.getInstance(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		
		// Kept in a field because trackSendCompleted reads "amount" and "transferVia" from it
		// again when the activity is destroyed.
		intent = getIntent();
		
		// The "flag" extra is read again further down; "ask" relabels the friend row and later
		// hides the transaction and payback rows.
		if (intent.getStringExtra("flag").equalsIgnoreCase("ask")) {
			// For Ask Money
			flag = intent.getStringExtra("flag");
			TextInputLayout selectFriendWrapper = (TextInputLayout) findViewById(R.id.selectFriendWrapper);
			selectFriendWrapper.setHint("Ask Money from");
		} else {
			logScreenEvent("sv_send_money_success");
		}

		// Storing the user details
		try {
			// submitAddFavourite needs this session for the user's mdn.
			userSession = new UserSession(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// getting details from Intents
		if (intent != null) {
			try {
				// The contact is built from the extras and saved at the end of the block; an
				// exception anywhere here skips the save and all the row setup that follows it.
				ContactSaver contactSaver = new ContactSaver(this);
				PersonDetails personDetails = new PersonDetails();
				if (!TextUtils.isEmpty(intent.getStringExtra("recipientName"))) {
					recipientName = intent.getStringExtra("recipientName");
					personDetails.setName(recipientName);
				} else {
					personDetails.setName("Unknown");
				}
				
				if (!TextUtils.isEmpty(intent.getStringExtra("recipientNumber"))) {
					recipientNumber = intent.getStringExtra("recipientNumber");
					friendSelect.setText(getString(R.string.nine1)
							+ recipientNumber);
					personDetails.setSocialId(recipientNumber);
				} else {
					findViewById(R.id.selectFriend).setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(intent.getStringExtra("amount"))) {
					amount = intent.getStringExtra("amount");
					amountEdit.setText(amount);
					
				} else {
					findViewById(R.id.ruppeLayout).setVisibility(View.GONE);
				}
				// In ask mode a transaction date hides the whole transaction row; in send mode the
				// date is added to the row's hint after going through formatDate.
				if (!TextUtils.isEmpty(intent.getStringExtra("transaction_date"))) {
					if (!intent.getStringExtra("flag").equalsIgnoreCase("ask")) {
					transactionDate = intent.getStringExtra("transaction_date");
					transactionWrapper = (TextInputLayout) findViewById(R.id.txn_Wrapper);
					transactionWrapper.setHint(getString(R.string.Transaction_id_on) + formatDate(transactionDate));
					}else{
						  LinearLayout rl =  (LinearLayout) findViewById(R.id.txnLayout);
				             rl.setVisibility(View.GONE); 
					}
				}

				// Without a transaction number the transaction row is hidden in both modes.
				if (!TextUtils.isEmpty(intent.getStringExtra("transaction_number"))) {
					if (!intent.getStringExtra("flag").equalsIgnoreCase("ask")) {
					
					transactionNumber = intent.getStringExtra("transaction_number");
				
							transactionIdEdit.setText(transactionNumber);
					}else{
						findViewById(R.id.txnLayout).setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.txnLayout).setVisibility(View.GONE);
				}
				//result code
				

				if (intent.getStringExtra("result_code") != null) {
					resultCode = intent.getStringExtra("result_code");
				}
				// "link_code" feeds linkCode, which the favourite request sends as "code", and
				// when it is non-empty it also overwrites resultCode below.
				if (intent.getStringExtra("link_code") != null) {
					linkCode = intent.getStringExtra("link_code");
				}
				if (intent.getStringExtra("Link") != null) {
					link = intent.getStringExtra("Link");
				}
				if (!TextUtils.isEmpty(intent.getStringExtra("fullUrl"))) {
					fullUrl = intent.getStringExtra("fullUrl");
				}
				if (!TextUtils.isEmpty(intent.getStringExtra("link_code"))) {
					resultCode = intent.getStringExtra("link_code");
				}
				// message handling
				if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
					message = intent.getStringExtra("message");
					messageEdit.setText(message);
				} else {
					findViewById(R.id.msgLayout).setVisibility(View.GONE);
				}
				//	sociallyLink
				if(intent.getBooleanExtra("transactionVia", false)){
					socialLinkIcon.setVisibility(View.GONE);
				}
				
				
				// handling for the sociallyflag
				if (intent.hasExtra("transferVia")) {
					int socialFlag = intent.getIntExtra("transferVia", 1);
					switch (intent.getIntExtra("transferVia", 1)) {
					case 1: // fb
						friendSelect.setText(recipientName);
						break;
					case 2: // twitter
						friendSelect.setText(recipientName);

						break;
					case 3: // watsapp
						friendSelect.setText(recipientName);
						break;
					case 4:// email
						friendSelect.setText(recipientName);
						break;
					}
					personDetails.setSocialFlag(socialFlag);
				}
				contactSaver.saveContact(personDetails, "1");
			} catch (Exception e) {
			}

		}

		// handling payback
		try {
			// Integer division happens before multiplication: amount 250, ratio 100 and multiplier
			// 2 give 250/100 = 2, then 2*2 = 4. A decimal amount such as "150.5", or a ratio of
			// "0", throws, and paybackAmount stays 0.
			String sharedPrefPaybackRatio = deviceConfig.walletToWalletAmount;
			String sharedPrefPaybackMultiplier = deviceConfig.walletPoints;
			int amnt = Integer.parseInt(amount);
			paybackAmount = 0;
			paybackAmount = amnt / Integer.parseInt(sharedPrefPaybackRatio)
					* Integer.parseInt(sharedPrefPaybackMultiplier);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A payback status of "0" hides the payback row; ask mode also hides it; otherwise the row
		// shows the computed points, read-only.
		String payback_enabled_status = PreferenceStore.getInstance(this)
				.getString("payback_status");

		if (payback_enabled_status.equalsIgnoreCase("0")) {
			findViewById(R.id.paybacklayout).setVisibility(View.GONE);
		} else {
			if (!intent.getStringExtra("flag").equalsIgnoreCase("ask")) {
				paybackText.setText("" + paybackAmount);
				paybackText.setEnabled(false);
				paybackText.setClickable(false);
			}else{
				findViewById(R.id.paybacklayout).setVisibility(View.GONE);
			}
		}
		// The success banner shows in every case; the listeners are attached last, after every
		// field they might read has been filled.
		findViewById(R.id.success).setVisibility(View.VISIBLE);
		favIcon.setOnClickListener(new FavIconClickListener(this));
		findViewById(R.id.okRechargeButton).setOnClickListener(new OkClickListener(this));
		
		}

	/**
	 * The analytics event fires from destruction rather than creation, so it is sent once the user
	 * leaves the receipt.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (flag.equalsIgnoreCase("ask")) {
			trackAskMoneyCompleted();
		}else{
			trackSendCompleted();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen(
				"Send Money Mobile Receipt");

	}

}
