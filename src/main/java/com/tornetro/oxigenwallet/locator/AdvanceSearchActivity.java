/*
 * Sends a locator-service request when the advanced search screen opens and shows services in a
 * list. onCreate reads the amount and preselected services from the launch extras, styles the
 * action bar, wires the search button and amount watcher, calls sendServiceRequest and binds
 * ServicesAdapter over serviceList and selectedServices. sendServiceRequest nests user,
 * transaction, device, channel, params, wallet and integrator objects in an INTEGRATOR_INDEX
 * envelope. It encrypts that envelope with RequestSigner and posts it through the application's
 * Volley queue to the configured service URL.
 */
package com.tornetro.oxigenwallet.locator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class handles advanced search activity with locator service
 */
public class AdvanceSearchActivity extends AppCompatActivity {

	UserSession sessionManager;
	Button searchButton;

	EditText amountEditText;
	ProgressBar progressBar;
	/**
	 * Replaced in onCreate by the "selected_services" extra before the adapter is built, so this
	 * initial empty list never reaches the adapter.
	 */
	ArrayList<String> selectedServices = new ArrayList<String>();
	RecyclerView servicesRecycler;
	/**
	 * Starts empty and is handed to ServicesAdapter; the list shows nothing until entries are
	 * added here and the adapter is notified.
	 */
	ArrayList<String> serviceList = new ArrayList<String>();
	ServicesAdapter adapter;
	/**
	 * Holds the "amount" extra that onCreate copies into amountEditText.
	 */
	String amount = "";

	void sendServiceRequest() {

		// Shown before the payload is built; the failure path below hides it again.
		progressBar.setVisibility(View.VISIBLE);
		JSONObject jsntaurl = null;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission; without it device_id is sent empty.
			// imei comes from Splash.
			String accountId = "";
			try {
				accountId = mTelephonyManager.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}

			JSONObject serviceUserJsonObject = new JSONObject();
			serviceUserJsonObject.put("mdn", sessionManager.getMobileNumber());

			JSONObject serviceTransactionJsonObject = new JSONObject();
			serviceTransactionJsonObject.put("time_stamp",
					RequestIdGenerator.currentTimestamp());
			serviceTransactionJsonObject.put("request_id",
					RequestIdGenerator.generate(sessionManager.getMobileNumber()));
			serviceTransactionJsonObject.put("txn_description",
					"Get User info for mobile " + sessionManager.getMobileNumber());

			JSONObject serviceDeviceJsonObject = new JSONObject();
			serviceDeviceJsonObject.put("device_os", "Android");
			serviceDeviceJsonObject.put("device_os_version",
					Splash.androidVersion);
			serviceDeviceJsonObject.put("device_id", accountId);
			serviceDeviceJsonObject.put("latitude", Splash.latitude);
			serviceDeviceJsonObject.put("longitude", Splash.longitude);
			serviceDeviceJsonObject.put("imei", Splash.imei);
			serviceDeviceJsonObject.put("model_name", Splash.deviceModel);

			JSONObject serviceChannelJsonObject = new JSONObject();
			serviceChannelJsonObject.put("requester", "11");
			serviceChannelJsonObject.put("instrument", "3");
			serviceChannelJsonObject.put("channel_instance_id", "01");

			JSONObject serviceParamJsonObject = new JSONObject();
			serviceParamJsonObject.put("param_1", "a");
			serviceParamJsonObject.put("param_2", "sad");
			serviceParamJsonObject.put("param_3", "");
			serviceParamJsonObject.put("param_4", "");
			serviceParamJsonObject.put("param_5", "");

			JSONObject serviceWalletJsonObject = new JSONObject();
			serviceWalletJsonObject.put("requester", "OW-RoLocator");
			serviceWalletJsonObject.put("RequestID", RequestIdGenerator.generate(sessionManager.getMobileNumber()));
			serviceWalletJsonObject.put("Instrument", "1");
			serviceWalletJsonObject.put("MDN", sessionManager.getMobileNumber());
			serviceWalletJsonObject.put("Param1", "");
			serviceWalletJsonObject.put("Param2", "");
			serviceWalletJsonObject.put("Param3", "");
			
			JSONObject serviceIntegratorJsonObject = new JSONObject();
			serviceIntegratorJsonObject.put("merchant_name", "ro");
			serviceIntegratorJsonObject.put("service_type", "roLocator");

			// The seven parts are joined under service_request, which is then wrapped with the
			// service name and version to form the full payload.
			JSONObject mainServiceJsonObject = new JSONObject();
			mainServiceJsonObject.put("channel_info", serviceChannelJsonObject);
			mainServiceJsonObject.put("device_info", serviceDeviceJsonObject);
			mainServiceJsonObject.put("transaction_info",
					serviceTransactionJsonObject);
			mainServiceJsonObject.put("user", serviceUserJsonObject);
			mainServiceJsonObject.put("params", serviceParamJsonObject);
			mainServiceJsonObject.put("Wallet", serviceWalletJsonObject);
			mainServiceJsonObject.put("integrator_info", serviceIntegratorJsonObject);

			jsntaurl = new JSONObject();
			jsntaurl.put("_service", "INTEGRATOR_INDEX");
			jsntaurl.put("_version", "1.0");
			jsntaurl.put("service_request", mainServiceJsonObject);
			DebugLog.log("service_request req " + jsntaurl.toString());

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the JSON hides the bar and returns before anything is
			// sent, so jsntaurl is non-null past this point.
			progressBar.setVisibility(View.GONE);
			return;
		}

// req keeps the plain JSON text, which goes to ServiceRequest alongside the encrypted body.
String req=jsntaurl.toString();
String url="";
ServerConfig serverConfig=new ServerConfig();
serverConfig.load(this);
// Without a configured serviceUrl, url stays the empty string.
if(serverConfig.serviceUrl!=null){
	url=serverConfig.serviceUrl;
}
// encrypt returns three strings in fixed order: salt at index 0, nonce at 1 and the encrypted
// payload at 2.
String[] signedRequest=	RequestSigner.encrypt(jsntaurl.toString());
String salt=signedRequest[0];
String nonce=signedRequest[1];
String encryptedReq=signedRequest[2];
		try {
			// The encrypted payload is the POST body, and salt and nonce ride on the request
			// object. The retry policy below allows zero retries, so a request that times out is
			// not resent.
			VolleyStringRequest signInRequest = new ServiceRequest(
					AdvanceSearchActivity.this, Method.POST, url,
					encryptedReq, new ServiceResponseListener(this),
					new ServiceErrorListener(this), req, nonce, salt);
			// setting timeout to 3 min (180000 ms)
			signInRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
			ApplicationClass.getInstance().addToRequestQueue(signInRequest);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_search);

		sessionManager = new UserSession(AdvanceSearchActivity.this);

		// registering the views
		amountEditText = (EditText) findViewById(R.id.editTextAmount);
		servicesRecycler = (RecyclerView) findViewById(R.id.recyclerViewServices);
		searchButton = (Button) findViewById(R.id.btnAdvanceSearch);
		// A null typeface with NORMAL style resets the button to the default typeface.
		searchButton.setTypeface(null, Typeface.NORMAL);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		// The keyboard stays hidden on entry even though the amount field is editable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// getExtras is used without a null check, so this screen must be started with extras
		// carrying "amount" and "selected_services".
		amount = getIntent().getExtras().getString("amount");
		amountEditText.setText(amount);
		// The rupee icon tracks whether the copied amount is non-empty; a missing amount leaves
		// the field empty and the icon inactive.
		if (amountEditText.getText().toString().length() > 0)
			((ImageView) findViewById(R.id.imageViewRupee))
					.setImageResource(R.drawable.rupee_active);
		else
			((ImageView) findViewById(R.id.imageViewRupee))
					.setImageResource(R.drawable.rupee_inactive);
		selectedServices = getIntent().getExtras().getStringArrayList(
				"selected_services");

		// ACTION BAR
		final ActionBar mActionBar = getSupportActionBar();
		new ActionBarStyler(this).style(mActionBar);
		RelativeLayout header = (RelativeLayout) mActionBar
				.getCustomView().findViewById(R.id.header);
		header.setBackgroundColor(getResources().getColor(
				R.color.layout_bg2));
		TextView title = (TextView) mActionBar
				.getCustomView().findViewById(R.id.title);
		title.setText("Advance Search");
		ImageView backArrow = (ImageView) mActionBar
				.getCustomView().findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackClickListener(this));

		// click listener for search button
		searchButton.setOnClickListener(new SearchClickListener(this));

		// text changed listener on amount editText
		amountEditText.addTextChangedListener(new AmountTextWatcher(this));
		// send a request to the locator service
		sendServiceRequest();

		// setting adapter to services recycler
		adapter = new ServicesAdapter(this, serviceList, selectedServices);
		// The default LinearLayoutManager lays the services out as one vertical list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		servicesRecycler.setLayoutManager(layoutManager);
		servicesRecycler.setItemAnimator(new DefaultItemAnimator());
		servicesRecycler.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

}
