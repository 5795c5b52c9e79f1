/*
 * Shows the result of a PAYBACK points redemption and can query the wallet balance from the
 * server. onCreate inflates the layout, refreshes the session and styles the action bar. It then
 * fills a read-only points field and a balance line from intent extras. requestBalance builds a
 * WALLET_INFO JSON request from the user's mobile number, device details and fixed channel codes,
 * and signs it with RequestSigner. It then queues a single-attempt POST whose result goes to
 * WalletInfoListener or WalletInfoErrorListener. Each setup step is wrapped, so a failure is
 * logged and the remaining steps still run.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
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
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.AppController;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBackRedeemConfirmationActivity extends BaseActivity{ 

	Button okButton;
	ProgressBar progressBar;
	Context context = this;
	UserSession helper;
	/**
	 * Set from the "returtopage" extra, and false when that extra is absent.
	 */
	boolean returnToPage;
	Intent intent;
	private EditText pointsField;
	private String cardNumber = ""; 
	private String textSlot1 = "";
	private String textSlot2 = "";
	private String textSlot3 = "";
	private String textSlot4 = ""; 
	private String textSlot5 = "";
	private String textSlot6 = "";
	TextView balanceView;

	public PayBackRedeemConfirmationActivity() {

	}


	public PayBackRedeemConfirmationActivity(Context context) {
		this.context = context;
	} 


	

	private void initViews(){
		
		try{
			helper = new UserSession(context);
		}catch(Exception e){e.printStackTrace();}
		
		try{
			intent = getIntent();
			if(!intent.equals(null))
			{
				// returnToPage is read before the card number, so it is kept even when a missing
				// cardNumber extra throws into the catch.
				returnToPage = intent.getBooleanExtra("returtopage",false);
				if(!intent.getStringExtra("cardNumber").equals(null))
					cardNumber = intent.getStringExtra("cardNumber");
			}
			
		}catch(Exception e){e.printStackTrace();}
		
		
		try{
			okButton = (Button)findViewById(R.id.okButtonPayBackPoints);
			okButton.setEnabled(true);
			okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_active_color));
			okButton.setTypeface(helper.getDefaultTypeface(context));
		}catch(Exception e){e.printStackTrace();}
		// These lookups sit outside any inner guard. A missing "redeemedPoint" extra throws at
		// toString and onCreate's catch takes it, so the OK listener below is never attached.
		pointsField = (EditText)findViewById(R.id.payback_points);
		balanceView=(TextView)findViewById(R.id.txt_payback_balance_m2);
		
		// The field only displays the redeemed amount; disabling it stops the user from editing
		// it.
		pointsField.setEnabled(false);
		
		pointsField.setText(intent.getStringExtra("redeemedPoint").toString());
		// paybackBalance falls back to 0, so a missing extra shows the prefix followed by 0, while
		// 250 shows the prefix followed by 250.
		balanceView.setText("\u00b0P "+intent.getIntExtra("paybackBalance",0));
		try{
			okButton.setOnClickListener(new RedeemOkListener(this));
		}catch(Exception e){e.printStackTrace();}
	}
	
	private void setupActionBar(){
		try{
			
			
			try{
				ActionBar actionBar = getSupportActionBar();
				
				ActionBarStyler actionBarStyler = new ActionBarStyler(context);
				
				try{
					actionBarStyler.apply(actionBar);
				}catch(Exception e){e.printStackTrace();}

				try
				{
					RelativeLayout header = (RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
					header.setBackgroundColor(context.getResources().getColor(R.color.white_color));
				}catch(Exception e){e.printStackTrace();}
				
				//-------------------------------------------- Back Arrow -------------------------------------------------------------------
				ImageView backMenu = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
				
				// As in the other steps, a failure here skips the cancel and title setup through
				// the outer catch.
				backMenu.setVisibility(View.VISIBLE);
				backMenu.setOnClickListener(new RedeemBackListener(this));
				//-------------------------------------------- Cancel Button ----------------------------------------------------------------

				ImageButton cancelMenu = null;

				try
				{
					cancelMenu = (ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
				}catch(Exception e){e.printStackTrace();}

				 
				  	  		
				String title = "";
				try
				{
					// The resource title is loaded but then replaced, so when this block completes
					// the bar shows "PAYBACK Points". If the lookup throws, the title is not set
					// at all.
					title = context.getResources().getString(R.string.confirmationTitle);
					TextView titleText = ((TextView) actionBar.getCustomView().findViewById(R.id.title));
					title="PAYBACK Points";
					titleText.setText(title);
					 
				}catch(Exception e){e.printStackTrace();}
				
				
				try
				{
					cancelMenu.setVisibility(View.VISIBLE);
					cancelMenu.setOnClickListener(new RedeemCancelListener(this));
					 
				}catch(Exception e){e.printStackTrace();}
				
			
			}catch(Exception e){e.printStackTrace();}	
		
		}catch(Resources.NotFoundException e){e.printStackTrace();}
	}
	
	final void requestBalance(){
		
		String  imei ="";
		
		TelephonyManager mngr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		 try {
			// If the device id cannot be read, the request carries an empty device_id.
			imei= mngr.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		JSONObject jsonObjectUserInfo= new JSONObject(); 
	    
		try{ 
			// Each section is filled in its own try, so a JSON error drops only the keys after it
			// within that section.
			jsonObjectUserInfo.put("mdn", helper.getMobileNumber());
		}catch(JSONException je){je.printStackTrace();}
		
	    JSONObject jsonObjectTransactionInfo = new JSONObject();
	    try{
	    	 // The timestamp is sent as a fixed "0", and RequestIdGenerator derives the request id
	    	 // from the mobile number.
	    	 jsonObjectTransactionInfo.put("time_stamp", "0");
	         jsonObjectTransactionInfo.put("request_id", RequestIdGenerator.generate(helper.getMobileNumber()));
	         jsonObjectTransactionInfo.put("txn_description", "Get User name and balance for mobile "+helper.getMobileNumber());
	    }catch(JSONException je){je.printStackTrace();}
	    
	     
	    JSONObject jsonObjectDeviceInfo = new JSONObject();
	    try{
	    	jsonObjectDeviceInfo.put("device_os","Android");
	    	jsonObjectDeviceInfo.put("device_os_version", Splash.androidVersion);
	    	jsonObjectDeviceInfo.put("device_id", imei);
	    	jsonObjectDeviceInfo.put("latitude",Splash.latitude);
	    	jsonObjectDeviceInfo.put("longitude",Splash.longitude);
	    	jsonObjectDeviceInfo.put("imei",Splash.imei);
	    	jsonObjectDeviceInfo.put("model_name", Splash.deviceModel);
	    }catch(JSONException je){je.printStackTrace();}
	    
	    
	    JSONObject jsonObjectChannelInfo = new JSONObject();
	    try{ 
	    	// The channel codes and the five empty params are fixed values for this call.
	    	jsonObjectChannelInfo.put("requester", "11");
	    	jsonObjectChannelInfo.put("instrument", "3");
	    	jsonObjectChannelInfo.put("channel_instance_id",  "01");
	    }catch(JSONException je){je.printStackTrace();}
	    
	    
	    JSONObject jsonObjectParams = new JSONObject();
	    try{ 
	    	jsonObjectParams.put("param_1", "");
	    	jsonObjectParams.put("param_2", "");
	    	jsonObjectParams.put("param_3", "");
	    	jsonObjectParams.put("param_4", "");
	    	jsonObjectParams.put("param_5", ""); 
	    }catch(JSONException je){je.printStackTrace();}
	    
	    JSONObject jsonObjectServiceRequest = new JSONObject();
	    try{ 
	    	jsonObjectServiceRequest.put("channel_info",jsonObjectChannelInfo);
	    	jsonObjectServiceRequest.put("device_info",jsonObjectDeviceInfo);
	    	jsonObjectServiceRequest.put("transaction_info",jsonObjectTransactionInfo); 
	    	jsonObjectServiceRequest.put("user",jsonObjectUserInfo);
	    	jsonObjectServiceRequest.put("params",jsonObjectParams);
	    }catch(JSONException je){je.printStackTrace();}
	    
		JSONObject jsonObjectFinal = new JSONObject();
		 
		try 
		{  
			// The outer envelope names the service and its version, and nests the full
			// service_request under it.
			jsonObjectFinal.put("_service", "WALLET_INFO");
			jsonObjectFinal.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try
		{
			jsonObjectFinal.put("service_request", jsonObjectServiceRequest);
			
		}catch(JSONException e){}
		
		
		DebugLog.log("WALLET_INFO",jsonObjectFinal.toString());
		// Captured as the request body. The signature below is computed over the same object,
		// which is not modified in between.
		final String jsonStringData = jsonObjectFinal.toString();
		
        String serverPath = "";
        ServerConfig config =  new ServerConfig();
		config.load(this);
		// Without a configured URL, the path stays empty and the request is still built and
		// queued.
		if(config.serverUrl != null)
		{ 
			serverPath =  config.serverUrl;
		}

		// The signer's result is read by position: index 0 is the checksum, 1 the public key and 2
		// the service name. All three are passed with the body to WalletInfoRequest.
		String[ ] data = RequestSigner.sign(jsonObjectFinal.toString()); 

		String checkSum = data [0];
		final String publicKey =  data[1];

		String serviceName = data[2];

		try
		{
			VolleyStringRequest stringRequest = new WalletInfoRequest(this, Request.Method.POST, serverPath, serviceName,
					new WalletInfoListener(this), new WalletInfoErrorListener(this),
					jsonStringData, publicKey, checkSum);
			// A timeout of 180000 ms with 0 retries means the POST is sent once and fails after
			// three minutes without a response.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy( 
					180000, 
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Adding request to request queue
			ApplicationClass.getInstance().addToRequestQueue(stringRequest);
			
		}catch(Exception e){e.printStackTrace();}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.payback_redeem_confirmation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		// progressBar is assigned only here in this class, before the action bar and views are set
		// up.
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
		
		if (android.os.Build.VERSION.SDK_INT >= 9) {
		   StrictMode.ThreadPolicy policy = 
		       new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
		}
		
		
		try {
			// Session refresh failures are ignored without logging, and setup continues.
			AppController.getInstance().refreshSession();	
			
		}catch(Exception e){}
		
		try{
			setupActionBar();
		}catch(Exception e){e.printStackTrace();}
		
		try{
			initViews();
		} catch(Exception e){e.printStackTrace();}
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Payback Redeem Confirmation");
    }

}
