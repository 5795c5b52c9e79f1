/*
 * Shows a confirmation screen, locked to portrait, with a styled action bar header and two ways
 * out: the back arrow and the OK button each start Dashboard. onCreate runs in a fixed order. The
 * UserSession is created first because setupViews reads its typeface, then setupHeader runs, then
 * setupViews. Each step is wrapped so that a failure is printed and the later steps still run, and
 * onResume reports the screen to analytics.
 */
package com.tornetro.oxigenwallet.referafriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

public class ReferAFriendConfirmation  extends BaseActivity {


	ProgressBar progressBar;
	TextView thanksTextView;
	Button okButton;
	/**
	 * Captured at construction so the anonymous listeners can pass the activity as a Context,
	 * since this inside them is the listener.
	 */
	Context context = this;
	/**
	 * Set in onCreate before setupViews. If its constructor throws it stays null, the typeface
	 * call throws, and the outer catch skips the rest of the OK button setup.
	 */
	UserSession fontHelper;


	public void setupViews() {


		try
		{
			thanksTextView= (TextView)findViewById(R.id.thanksText);
			thanksTextView.setTypeface(fontHelper.getTypeface(context));

			okButton=(Button)findViewById(R.id.okButton);

			try
			{
				// A null family with NORMAL gives the default typeface in normal style. A failure
				// here does not stop the click listener below from being set.
				okButton.setTypeface(null, Typeface.NORMAL);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			okButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{

					// The intent carries no extras or flags, and this activity does not call
					// finish.
					Intent i=new Intent(context, Dashboard.class);
					startActivity(i);

				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}




	@SuppressLint("NewApi")
	public void setupHeader()
	{
		try{
			// If getSupportActionBar returns null, the custom view lookups throw. The back arrow
			// lookup has no try of its own, so the outer catch ends the header setup there.
			ActionBar actionBar = getSupportActionBar();
			ActionBarStyler actionBarStyler=new ActionBarStyler(context);
			try
			{
				actionBarStyler.setupActionBar(actionBar);
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				RelativeLayout l=((RelativeLayout)actionBar.getCustomView().findViewById(R.id.header));
				l.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			ImageView backArrow=(ImageView)actionBar.getCustomView().findViewById(R.id.backArrow); 
			// Stays null if the lookup below throws. The visibility call near the end then throws,
			// and the info icon gets no listener.
			ImageButton infoIcon=null;
			backArrow.setVisibility(View.VISIBLE);
			backArrow.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Intent i=new Intent(context, Dashboard.class);
					startActivity(i);
				}
			});

			try
			{
				infoIcon=(ImageButton)actionBar.getCustomView().findViewById(R.id.cancel); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				String title= context.getResources().getString(R.string.referFrnd);
				TextView titleTextView=(TextView)actionBar.getCustomView().findViewById(R.id.title);
				titleTextView.setText(title);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			progressBar=(ProgressBar)findViewById(R.id.progress_horizontal);
			try
			{
				infoIcon.setVisibility(View.VISIBLE);
				infoIcon.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0) 
					{

					}



				});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refer_a_frien_confirmation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// StrictMode exists from API 9. permitAll lets this thread do disk and network work
		// without StrictMode penalties.
		if (Build.VERSION.SDK_INT >= 9)
			StrictMode.setThreadPolicy(policy); 

		try
		{
			fontHelper = new UserSession(context);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			setupHeader();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			setupViews();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen logs it again.
		AnalyticsTracker defaultTracker = AnalyticsTracker.getInstance(this);
		defaultTracker.trackScreen("Refer Friend Confirmation");
	}



}
