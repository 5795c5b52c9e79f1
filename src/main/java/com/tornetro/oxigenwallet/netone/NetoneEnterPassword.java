/*
 * Receives a card amount and a limit as intent extras, converts the amount to integer hundredths,
 * and generates a virtual card through Dashboard.vccApi. startCardCreation runs
 * CardCreationRunnable on a new thread, and results reach CardCreationHandler, which was created
 * with this activity. createCard and createCardOnline either store the generated card or, on a
 * VCCApiException, keep the error code in a field and under "ErrorCode" in KeyValueStore.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.math.BigDecimal;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.common.KeyValueStore;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;

public class NetoneEnterPassword extends AppCompatActivity {
	Context context;
	ProgressBar progressBar;
	Button okButton;
	UserSession walletHelper;
	ServerConfig sessionManager;
	String amountText;
	String limitText;
	int amountPaise;
	String[] amountParts;
	int errorCode;
	VCCCard card;
	private String transactionText = "";
	private String cardText = "";
	private String statusText = "";
	float amountValue = 0;
	float limitValue = 0;
	/**
	 * Created during field initialization, so the no-argument Handler binds to the looper of the
	 * thread that constructs the activity.
	 */
	Handler handler = new CardCreationHandler(this);
	
	/**
	 *  Reads intent extras and sets up the OK button.
	 */
	private void readIntentExtras() 
	{
		// Both extras must be present and numeric; otherwise getExtras or parseFloat throws during
		// onCreate.
		amountText = getIntent().getExtras().getString(NetOneSumAmount.CARD_AMOUNT_KEY);
		limitText = getIntent().getExtras().getString(NetOneSumAmount.OW_AMOUNT_KEY);
		amountValue = Float.parseFloat(amountText);
		// Going through Float.toString keeps the decimal text, and movePointRight(2).intValue()
		// truncates it. For example, "12.5" becomes 1250, and "12.345" becomes 1234.5, which
		// truncates to 1234.
		amountPaise = new BigDecimal(Float.toString(amountValue)).movePointRight(2).intValue();
		limitValue = Float.parseFloat(limitText);
		walletHelper = new UserSession(context);
		sessionManager = new ServerConfig();
		sessionManager.load(context);
		
		okButton = (Button)findViewById(R.id.netone_ok);
		try {
			okButton.setTypeface(null,Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		okButton.setOnClickListener(new OkClickListener3 (this));
	}
	/**
	 *  Generates a virtual card for the entered amount.
	 */
	final void createCard() 
	{
		try	{
			String transaction_id = NetOneSumAmount.transactionId;
			// On an exception, card keeps its previous value (null on the first call) and
			// errorCode records the failure.
			card = Dashboard.vccApi.generateVCC(amountPaise, 0, "null", transaction_id, 0);
		}
		catch (VCCApiException error) 
		{
			errorCode = error.getErrorCode();
			DebugLog.log("Create card error "+errorCode+" message "+error);
			KeyValueStore.put("ErrorCode",""+errorCode);
		} 
	}
	/**
	 *  Generates a virtual card for the entered amount in online mode.
	 */
	final void createCardOnline()
	{
		try{
			String transaction_id = NetOneSumAmount.transactionId;
			card = Dashboard.vccApi.generateVCCOnline(amountPaise, 0, "null", transaction_id, 0);
		} catch (VCCApiException e){
            e.printStackTrace();
			errorCode = e.getErrorCode();
			DebugLog.log("Create card error "+errorCode+" message "+e);
			KeyValueStore.put("ErrorCode",""+errorCode);
		}
	}
	/**
	 * Starts card creation in separate thread.
	 */
	public void startCardCreation()
	{
		if(progressBar!=null){
			progressBar.setVisibility(View.VISIBLE);
		}   
		// The runnable holds this activity, so createCard or createCardOnline run on the new
		// thread rather than the UI thread.
		new Thread(new CardCreationRunnable(this)).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_enterpassword);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// context must be set before readIntentExtras, which passes it to UserSession and
		// ServerConfig.
		context = this;
		if (Build.VERSION.SDK_INT >= 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	
		readIntentExtras();

	}
}
