/*
 * Hosts two tabs in one window: a phone number tab that runs ReferAFriendPhoneNumber and an e-mail
 * tab that runs ReferAFriendEmail, under a header titled for referrals. onCreate either hands off
 * to checkSession for ACTION_VIEW intents or calls setupTabs at once, and initTabs, which
 * overrides BaseTabActivity, also calls setupTabs. setupTabs adds both tabs, gives every title one
 * color and tab 0 a second one. onTabChanged repeats that coloring for the newly selected tab
 * unless the progress bar is showing.
 */
package com.tornetro.oxigenwallet.referafriend;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.BaseTabActivity;

public class ReferAFriendTabHost extends BaseTabActivity implements TabHost.OnTabChangeListener {


	TabHost tabHost;
	TextView tabTitleView;
	ProgressBar progressBar;
	Context context = this;

	/**
	 * Must run after onCreate has looked up progressBar. If progressBar is null, the visibility
	 * check throws, the catch swallows it, and the tab change listener is never registered.
	 */
	@SuppressLint("NewApi") 
	private void setupTabs() {
		try{
			// The framework action bar is hidden. NoSuchMethodError is caught for platforms where
			// getActionBar is absent.
			ActionBar bar = getActionBar();
			if (bar != null) {
				bar.hide();
			}
		}catch(java.lang.NoSuchMethodError m){
			m.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try{
			tabHost= getTabHost();
			
			try
			{
				if(progressBar.getVisibility()!=View.VISIBLE)
				{
					tabHost.setOnTabChangedListener(this);
				}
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
			try{
				Intent referPhoneNumberIntent = new Intent().setClass(this,ReferAFriendPhoneNumber.class);
				 // The two tabs use the tags Phone Number and Second, while their visible labels
				 // are set separately by setIndicator.
				 TabHost.TabSpec referPhoneNumberSpec = tabHost.newTabSpec("Phone Number").setIndicator("Phone number")
					    	  .setContent(referPhoneNumberIntent);
					       tabHost.addTab(referPhoneNumberSpec);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			try{
		Intent referEmailIntent = new Intent().setClass(this,ReferAFriendEmail.class);

		    TabHost.TabSpec referEmailSpec = tabHost.newTabSpec("Second").setIndicator("E-mail")
			    	  .setContent(referEmailIntent);
			       
				tabHost.addTab(referEmailSpec);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
		 tabTitleView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		 tabTitleView.setTextColor(Color.parseColor("#213D92"));
		 tabTitleView.setTextSize(14);	
		 try
			{
			 tabTitleView.setAllCaps(false);
			}catch(java.lang.NoSuchMethodError m){
				m.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		 // Unlike tab 0, this block has no try. If the e-mail tab was not added, getChildAt(1)
		 // returns null and the exception leaves setupTabs.
		 tabTitleView = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
		 tabTitleView.setTextColor(Color.parseColor("#213D92"));
		 tabTitleView.setTextSize(14);	
		  try
			{
			  tabTitleView.setAllCaps(false);
			}catch(java.lang.NoSuchMethodError m){
				m.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		 // Tab 0 is selected and its title recolored directly here, so the first highlight does
		 // not depend on onTabChanged.
		 tabHost.setCurrentTab(0);
		 tabTitleView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		 tabTitleView.setTextColor(Color.parseColor("#e03333"));
		 tabTitleView.setTextSize(14);
		  try
			{
			  tabTitleView.setAllCaps(false);
			}catch(java.lang.NoSuchMethodError m){
				m.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		 tabHost.getTabWidget().setDividerDrawable(null);

		    TabWidget tabWidget = tabHost.getTabWidget();
		    // Children without a title view are skipped and keep their default background.
		    for (int i=0; i < tabWidget.getChildCount(); i++) {
		           View v = tabWidget.getChildAt(i);
		           TextView tv = (TextView)v.findViewById(android.R.id.title); 
		           if (tv == null) {
		                  continue;
		           }
		           v.setBackgroundResource(R.drawable.tab_layout_background); 
		    }
	}

	@Override
	public void initTabs() {
		setupTabs();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action is read from the launching intent before any setup. Only ACTION_VIEW,
		// compared ignoring case, takes the session check path.
		String Intent_Action = getIntent().getAction();
		super.onCreate(savedInstanceState);
		// requestFeature has to be called before setContentView, which is why it comes ahead of
		// the layout.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bills_recharge_menu);
		selectMenuItem("sv_refer");
		setupHeader(true, false, "Refer a Friend");

		progressBar=(ProgressBar)findViewById(R.id.progress_horizontal);

		findViewById(R.id.right_arrow).setVisibility(View.GONE);
		findViewById(R.id.lef_arrow).setVisibility(View.GONE);

		if( (Intent_Action != null && Intent_Action.equalsIgnoreCase(Intent.ACTION_VIEW)))
		{
			checkSession(true, true, true);
		}
		else
		{
			setupTabs();

		}
	}

	@Override
	public void onTabChanged(String tabId) {

		// While the progress bar is visible no colors change, so the previous tab keeps its
		// highlight. Otherwise every title gets the unselected color first, and then the current
		// tab's title gets the selected one.
		if(progressBar.getVisibility()!=View.VISIBLE)
		{
			for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) { 
				if(progressBar.getVisibility()!=View.VISIBLE)
				{
					TextView tv =(TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
					tv.setTextColor(Color.parseColor("#213D92"));


				}
			} 
			if(progressBar.getVisibility()!=View.VISIBLE)
			{
				TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
				tv.setTextColor(Color.parseColor("#e03333"));
			}
		}

	}


}
