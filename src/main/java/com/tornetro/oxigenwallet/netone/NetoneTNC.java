/*
 * Drives the terms step of card creation. The support action bar is hidden and setupHeader gets
 * the "Prepaid Visa" title. Tapping the terms text opens NetoneTermAndCondition for the full
 * terms, and the create button checks the box before moving on. The back icon only finishes the
 * screen. All views are looked up after setContentView, and context is set before any listener can
 * fire.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;

/**
 * Terms screen in the card creation flow. The registration (NetOneUserRegistration) opens only after
 * the terms box is ticked.
 */
public class NetoneTNC extends BaseActivity {

    CheckBox            termsCheckBox;
    Button              createCardButton;
    ImageView           chakraIcon;
    ImageView           backIcon;
    Context             context;
    TextView            termsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netonetnc);
	
		// The screen is tracked under two names: "sv_virtual_visa_terms" once in onCreate, and
		// "VVC TNC" on every resume.
		trackScreen("sv_virtual_visa_terms");
		getSupportActionBar().hide();
		setupHeader(true, true, "Prepaid Visa");
		// The soft keyboard stays hidden when the window opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		context = this;
		
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        
		termsCheckBox = (CheckBox) findViewById(R.id.tnc_checkbox);
		termsText = (TextView)  findViewById(R.id.termAbdCondition);
		createCardButton = (Button) findViewById(R.id.createmycard);
		chakraIcon = (ImageView) findViewById(R.id.chakraIcon);
		chakraIcon.setVisibility(View.VISIBLE);
		try {
			
			createCardButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		termsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(context,NetoneTermAndCondition.class);
				startActivity(in);
			}
		});

		createCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// An unticked box shows the message and returns, so the registration is never
				// started from here without acceptance.
				if(!termsCheckBox.isChecked()) {
            		new HttpCommunicationDialogHelper(NetoneTNC.this).showMessage("You must accept terms & conditions.", 0);
            		return;
            	}
				
				Intent in = new Intent(context,NetOneUserRegistration.class);
				startActivity(in);
				
			}
		});
		
		backIcon = (ImageView) findViewById(R.id.backIcon);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	AnalyticsTracker.getInstance(this).trackScreen("VVC TNC");
	}
}
