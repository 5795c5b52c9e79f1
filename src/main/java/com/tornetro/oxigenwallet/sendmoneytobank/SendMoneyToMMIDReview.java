/*
 * Shows the entered transfer details (amount, beneficiary mobile number, name and MMID), taken
 * from four string extras of the launching intent. onCreate sets the layout and portrait
 * orientation, then setupActionBar sets the review title and the back and cancel listeners, and
 * populateFields fills the labels and attaches the OK listener. All three listeners are given this
 * activity. Each step is wrapped separately, so one failing view does not stop the rest.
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
 * Review screen for a send-money-to-MMID transfer.
 * It shows the entered details and sets up the OK button listener.
*/

public class SendMoneyToMMIDReview extends BaseActivity 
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
	 * Defaults to the activity and is replaced by the Context constructor; resources, the typeface
	 * and the styler are all reached through it.
	 */
	Context context=this;
	String name="";
	String mobile="";
	String amount="";
	String mmid="";
	
	Boolean flag=false;
	String pendingText="";
	
	public SendMoneyToMMIDReview()
	{
		super();
	}
	
	public SendMoneyToMMIDReview(Context context)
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
			// Must exist before the OK button is styled, because the typeface comes from it; if
			// creation fails, only that typeface call throws and is logged.
			utils= new UserSession(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		
		//input stream
		intent=getIntent();
		
		// Without an intent, no view is bound and the OK button gets no listener.
		if(intent!=null)
		{
			try
			{
				//buttons
				okButton=(Button) findViewById(R.id.okButtonMMIDReview);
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
				amountView=(TextView) findViewById(R.id.showAmount);
				mobileView=(TextView) findViewById(R.id.mobileNumberre);
				nameView=(TextView) findViewById(R.id.showNamere);
				mmidView=(TextView) findViewById(R.id.mmidReview);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Uses the same four extra keys as the completion screen. A missing key yields null,
			// and the matching label is cleared below.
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
						// Shows the mobile number without its first two characters, so a
						// 12-character value displays its last 10; a shorter-than-2 value throws
						// and leaves the label unchanged.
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
				okButton.setOnClickListener(new ReviewOkClickListener2(this));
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
		// All lookups go through the action bar's custom view. A missing custom view or back arrow
		// sends control to the inner catch, which skips the title, progress bar and cancel setup.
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
				
				backView.setOnClickListener(new ReviewBackClickListener2(this));
				
				// Kept outside the lookup's try block so that, if the lookup fails, the null value
				// makes the cancel setup throw into its own catch.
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
					// The review title is set only if the custom view has a title view; otherwise
					// the exception is logged and the bar keeps its existing title.
					String activityTitle=context.getResources().getString(R.string.sendMoneytoBankReviewTitle);
					TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.title);
					title.setText(activityTitle);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Taken from the activity layout rather than the action bar, and null if the
				// layout lacks it.
				progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

				try
				{
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setOnClickListener(new ReviewCancelClickListener2(this));
					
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
		setContentView(R.layout.sendmoneytommidreview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// On build 9 and later StrictMode is told to permit everything, so main-thread disk or
		// network access is not reported on this screen.
		if (Build.VERSION.SDK_INT >= 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		try
		{
			// Runs before populateFields. Neither step depends on the other's views, so either can
			// fail alone.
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
