/*
 * Shows the details of a completed transfer to a mobile number and MMID, read from four string
 * extras of the launching intent. onCreate sets the layout and portrait orientation, then calls
 * setupActionBar, which styles the bar and wires the back and cancel listeners, and then
 * populateFields, which fills the labels and wires the OK listener. Each listener receives this
 * activity. Most steps sit in their own try block, so a failure leaves the affected view unset and
 * the screen carries on.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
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
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

/**
 * Shows the completed send-money-to-MMID transfer with the amount,
 * beneficiary mobile number, name and MMID.
 */

public class SendMoneyToMMIDFinal extends BaseActivity 
{
	//input stream
	Intent intent;
	//text views
	TextView nameView;
	TextView mobileView;
	TextView amountView;
	TextView mmidView;
	
	//buttons
	Button okButton;
	UserSession utils;

	ProgressBar progressBar;
	/**
	 * Defaults to the activity and is replaced by the Context constructor; resources, the button
	 * typeface and the action bar styler are all obtained through it.
	 */
	Context context=this;
	private String name="";
	private String mobile="";
	private String amount="";
	private String mmid="";
	
	Boolean flag=false;
	String pendingText="";
	
	public SendMoneyToMMIDFinal()
	{
		super();
	}
	
	public SendMoneyToMMIDFinal(Context context)
	{
		super();
		this.context=context;
	}
	
	// populate fields on UI
	public void populateFields()
	{
		//get utils instance
		try
		{
			// Created first because the OK button's typeface below comes from it. If construction
			// fails, utils stays null and only the typeface call throws into its catch, after the
			// button has already been enabled and coloured.
			utils= new UserSession(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		//input stream
		intent=getIntent();
		
		// With no intent, nothing on this screen is bound, including the OK listener.
		if(intent!=null)
		{
			try
			{
				//buttons
				okButton=(Button) findViewById(R.id.okButton);
				okButton.setEnabled(true);
				okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_active_color));
				okButton.setTypeface(utils.getTypeface(context));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			try
			{
				//text views
				amountView=(TextView) findViewById(R.id.showAmountMMIDFin);
				mobileView=(TextView) findViewById(R.id.mobileNumberMMIDFin);
				nameView=(TextView) findViewById(R.id.showNameMMIDFin);
				mmidView=(TextView) findViewById(R.id.mmidMMIDFin);				
		
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The extras are read by these exact keys, which must match the keys the launching
			// code puts. A missing extra gives null, which the display code below turns into an
			// empty label.
			try
			{
				//read transfer details from the intent
				amount=intent.getStringExtra("amount_mmidstr");
				mobile=intent.getStringExtra("bene_mob_nostr");
				name=intent.getStringExtra("bene_namestr");
				mmid=intent.getStringExtra("mmidstr");
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
			try
			{
				//display transfer details
				try
				{
					if(amount!=null)
					{
						amountView.setText(amount);
					}
					else
					{
						amountView.setText("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					if(mobile!=null)
					{
						// Drops the first two characters of the mobile number, so a 12-character
						// value shows its last 10. A value shorter than 2 characters throws, the
						// exception is logged, and the label keeps its layout text.
						mobileView.setText(mobile.substring(2));
					}
					else
					{
						mobileView.setText("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					if(name!=null)
					{
						nameView.setText(name);
					}
					else
					{
						nameView.setText("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				try
				{
					if(mmid!=null)
					{
						mmidView.setText(mmid);
					}
					else
					{
						mmidView.setText("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				//handle OK button click
				okButton.setOnClickListener(new FinalOkClickListener2(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void setupActionBar()
	{
		// Every lookup goes through the action bar's custom view. If that view or the back arrow
		// is missing, the exception jumps to the inner catch, and the title, progress bar and
		// cancel button are skipped.
		try
		{
			try
			{
				final ActionBar mActionBar = getSupportActionBar();
				ActionBarStyler styler = new ActionBarStyler(context);
				try
				{
					styler.styleActionBar(mActionBar);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					((RelativeLayout)mActionBar.getCustomView().findViewById(R.id.header)).setBackgroundColor(context.getResources().getColor(R.color.white_color));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				ImageView backView = (ImageView) mActionBar.getCustomView().findViewById(R.id.backArrow);
				backView.setVisibility(View.VISIBLE);
				
				backView.setOnClickListener(new FinalBackClickListener2(this));
				
				// Declared outside its try block, so a failed lookup leaves it null; the later
				// cancel setup then throws into its own catch instead of stopping the method.
				ImageButton cancelButton = null;
				try
				{
					cancelButton = (ImageButton) mActionBar.getCustomView().findViewById(R.id.cancel);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					String activityTitle=context.getResources().getString(R.string.successTitle);
					TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.title);
					title.setText(activityTitle);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Looked up in this activity's layout, not the action bar, so it is null when the
				// layout has no such view.
				progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

				try
				{
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setOnClickListener(new FinalCancelClickListener2(this));
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}			
		catch (Resources.NotFoundException nfe)
		{
			nfe.printStackTrace();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmoneytommidfinal);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// On build 9 and later the thread policy permits everything, so StrictMode flags no
		// main-thread disk or network access here.
		if (Build.VERSION.SDK_INT >= 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		try
		{
			// The action bar is set up before the fields are filled. The two steps share only
			// context, so a failure in one does not block the other.
			setupActionBar();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			populateFields();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
							
	}
}
