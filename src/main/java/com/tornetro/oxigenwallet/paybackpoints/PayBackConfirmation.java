/*
 * Shows the confirmation screen after a PAYBACK card is linked or registered. onCreate inflates
 * the layout, locks portrait and relaxes the thread policy. It then styles the custom action bar
 * and fills the views from intent extras, each in its own guarded block, so one failed step does
 * not stop the rest. The card number from the intent is regrouped into blocks of four for display.
 * The body text changes only when the intent marks the flow as linking.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

public class PayBackConfirmation  extends BaseActivity{

	Button okButton;
	ProgressBar progressBar;
	TextView congratsView,contentView;
	Context context = this;
	UserSession helper;
	Intent intent;
	/**
	 * Holds the display form of the card number and stays empty when the extra is absent or cannot
	 * be read.
	 */
	private String cardNumber = ""; 
	 TextView accountNumberView;
	private String linkingOrResign = "";
	public PayBackConfirmation() {
	
	}
	
	
	
	public PayBackConfirmation(Context context) { 
		this.context = context;
	}

	/**
	 * Returns the card number split into groups of four digits.
	 */
	@SuppressWarnings("finally")
	public String formatCardNumber(String accountNumber){
		String formattedCardNumber = "";
		try
		{
			// Spaces and hyphens are removed first. For example, "1234-5678 9012 3456" becomes
			// sixteen digits and comes back as "1234 5678 9012 3456 " with a trailing space.
			accountNumber = accountNumber.replaceAll("[\\s-]+", "");
		    int partitionSize = 4;
		    StringBuffer cardNumberBuffer = new StringBuffer();
		    // At most four groups are taken, so digits after the sixteenth are dropped. A short
		    // remainder makes substring throw and the inner catch swallows it, so "123456" yields
		    // only "1234 ".
		    for(int i=0;i<=3;i++)
		    {
		    	try
		    	{
		    		cardNumberBuffer.append(accountNumber.substring(0, partitionSize)+" ");
		    		accountNumber = accountNumber.substring(partitionSize);
		    	}
		    	catch(Exception e){e.printStackTrace();}
		    }
		    formattedCardNumber = cardNumberBuffer.toString(); 
		}
		catch(Exception e){e.printStackTrace();}
		finally
		{
			// Returning from finally hands back whatever was built, even after an exception. A
			// null input fails at replaceAll and returns an empty string.
			return formattedCardNumber;
		}
	}
	
	public void initViews(){
		
		try{
			// The session helper must exist before the typeface calls below. If it fails, those
			// blocks throw and are caught, leaving the default fonts.
			helper = new UserSession(context);
		}catch(Exception e){e.printStackTrace();}
		
		try{
			intent = getIntent();
			
			if(!intent.equals(null))
			{
				// When the cardNumber extra is absent, the call on its null result throws into the
				// outer catch. Both cardNumber and linkingOrResign then keep their empty defaults.
				if(!intent.getStringExtra("cardNumber").equals(null))
				{
					cardNumber = intent.getStringExtra("cardNumber");
					try
					{
						cardNumber = formatCardNumber(cardNumber);
					}
					catch(Exception e){e.printStackTrace();}
					
					try
					{
						linkingOrResign = intent.getStringExtra("LinkingORResig");
					}catch(Exception e){e.printStackTrace();}
				}
			}
			
		}catch(Exception e){e.printStackTrace();}
		
	 
		try{

			
			okButton = (Button)findViewById(R.id.okButtonPayBackPoints);
			okButton.setEnabled(true);
			okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_active_color));
			okButton.setTypeface(helper.getDefaultTypeface(context));
		
		}catch(Exception e){e.printStackTrace();}
		
		try{

			 
			congratsView=(TextView)findViewById(R.id.payBackCongrates);
			congratsView.setTypeface(helper.getDefaultTypeface(context));
			
			contentView=(TextView)findViewById(R.id.payBacContents); 
			 
			// Only the "Linking" flow replaces the body text; any other value leaves the layout's
			// own text in place.
			if(linkingOrResign.equalsIgnoreCase("Linking"))
				contentView.setText("You have successfully linked your PAYBACK account to your Oxigen wallet\n\nEarn PAYBACK points and redeem it as cash when you transact with your Oxigen Wallet.");
			
			contentView.setTypeface(helper.getDefaultTypeface(context));
		
		}catch(Exception e){e.printStackTrace();}
		
		try
		{

			accountNumberView = (TextView)findViewById(R.id.accNumber);
			accountNumberView.setText(cardNumber);
			accountNumberView.setTypeface(helper.getNumberTypeface(context));	
		}catch(Exception e){e.printStackTrace();}
		
		try{
			
			okButton.setOnClickListener(new ConfirmClickListener(this));
		
		}catch(Exception e){e.printStackTrace();}
		
		
	}
	
	
	
	@SuppressLint("NewApi")
	public void setupActionBar(){
		try
		{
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
				// The back-arrow lookup has no inner guard. A failure here skips the cancel
				// button, title and progress bar setup through the outer catch.
				backMenu.setVisibility(View.VISIBLE);
				backMenu.setOnClickListener(new BackArrowListener(this));
				
				//-------------------------------------------- Cancel Button ----------------------------------------------------------------
	
				ImageButton cancelMenu = null;
				
				try
				{
  	  			  	cancelMenu = (ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
				}catch(Exception e){e.printStackTrace();}
  	  			
	  	 		//--------------------------------------------  Title  ----------------------------------------------------------------------
	  			 //dynamically set the title 					  	  		
	  	  		
	  			
	  			
	  	  		try
	  	  		{
	  	  			String title = context.getResources().getString(R.string.confirmationTitle);
					TextView titleText = ((TextView) actionBar.getCustomView().findViewById(R.id.title));
					titleText.setText(title);
					
	  	  		}catch(Exception e){e.printStackTrace();}
	  	  		
	 	  		
	  			//--------------------------------------------  Progress Bar ---------------------------------------------------------------
					
				progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
				
				try
				{
					// cancelMenu stays null when its lookup failed. This call then throws and is
					// caught, leaving the button unconfigured.
					cancelMenu.setVisibility(View.VISIBLE);
		  			cancelMenu.setOnClickListener(new CancelListener(this));
				}catch(Exception e){e.printStackTrace();}
  			 
  			 
				
				
			}
			catch(Exception e){e.printStackTrace();}
				
			
			
			
		}catch(Resources.NotFoundException e){e.printStackTrace();}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.paybackconfirmation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// StrictMode exists from API level 9. The policy built here permits every operation on the
		// calling thread.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
		   StrictMode.ThreadPolicy policy = 
		       new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
		}
		
		try{
			// The layout must already be set at this point, since both steps look up views in it.
			setupActionBar();
		}catch(Exception e){e.printStackTrace();}
		
		try{
			initViews();
		} catch(Exception e){e.printStackTrace();}
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Payback Registration Confirmation");
    } 

}
