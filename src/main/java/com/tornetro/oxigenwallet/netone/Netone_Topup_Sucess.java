/*
 * Shows the result screen for a completed top-up. onCreate locks portrait, relaxes StrictMode,
 * styles the action bar, and then fills three text views from static fields. Callers must set
 * transactionId, addedMoneyValue and availableAmount before starting the activity, because
 * populateViews only reads them.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;

public class Netone_Topup_Sucess extends AppCompatActivity {
	TextView addedMoneyView, transactionIdView;
	Context context;
	Button okButton;
	/**
	 * Static hand-off values read by populateViews. They keep their values after this screen
	 * closes, so a later launch shows the old values unless they are overwritten first.
	 */
	public static String transactionId;
	public static String addedMoneyValue,availableAmount;
	TextView availableAmountView;
	ProgressBar progressBar;
	
	// Function to initialise the views and populating the values.
	private void populateViews(){
		okButton = (Button) findViewById(R.id.buttonok);
		try{
		okButton.setTypeface(null, Typeface.NORMAL);
		}catch(Exception e){
			e.printStackTrace();
		}
		addedMoneyView = (TextView) findViewById(R.id.addedmoneyvalue);
		availableAmountView = (TextView) findViewById(R.id.available_amont);
		transactionIdView = (TextView) findViewById(R.id.transid);
		addedMoneyView.setText(addedMoneyValue);
		transactionIdView.setText(transactionId);
		// Only the available amount goes through DebugLog.formatAmount; the added money and the
		// transaction id are shown exactly as passed in.
		availableAmountView.setText(DebugLog.formatAmount(availableAmount));
		okButton.setOnClickListener(new okClickListener(this));
	}
	/*
	 * This function initialize the action bar
	 */
	public void setupActionBar(){
		// The auto-logout flag is committed false before the action bar is styled, and committed
		// true again once the cancel button is made visible.
		SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
		spe.putBoolean("autoLogOutFlag", false).commit();
		ActionBar mActionbar = getSupportActionBar();
		ActionBarStyler actionBarStyler = new ActionBarStyler(context);
		actionBarStyler.styleActionBar(mActionbar);
		// applying the layout_bg2 color to the background of the action bar header
		RelativeLayout header = (RelativeLayout) mActionbar.getCustomView().findViewById(R.id.header);
		header.setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));
		ImageView back = (ImageView) mActionbar.getCustomView().findViewById(R.id.backArrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new backArrowClickListener(this));
		ImageButton cancelBtn= (ImageButton) mActionbar.getCustomView().findViewById(R.id.cancel);
		cancelBtn.setVisibility(View.VISIBLE);
		spe.putBoolean("autoLogOutFlag", true).commit();
		cancelBtn.setOnClickListener(new cancelClickListener(this));
		try {
			// Resources.NotFoundException is the only exception caught here, so any other failure
			// from the custom view goes up to onCreate.
			TextView title = (TextView)mActionbar.getCustomView().findViewById(R.id.title);
			title.setText("Transaction details");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		};
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_loadmoney_confirmation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Assigned before setupActionBar, which builds the preferences editor and the styler from
		// it.
		context = this;
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			// permitAll lets this thread run disk and network work without StrictMode penalties.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		setupActionBar();
		populateViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
