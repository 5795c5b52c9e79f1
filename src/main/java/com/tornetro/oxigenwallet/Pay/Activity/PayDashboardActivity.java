/*
 * Shows the bill-payment screen as five tabbed pages (Mobile, DTH, Datacard, Landline/Broadband,
 * Utilities) and picks which page opens. onCreate reads any deep-link URL before the base class is
 * created. resolveTab turns that URL into the inherited successRedirectKey and, for the mobile
 * case, a bundle of prefill extras. setupViewPager then builds the adapter, passes those extras to
 * the Mobile page as arguments, links the tabs and moves to the page the key selects. The same
 * setup runs again from onContentReady.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.Pay.adapter.PayPagerAdapter;
import com.tornetro.oxigenwallet.Pay.Fragments.BillPayState;
import com.tornetro.oxigenwallet.Pay.Fragments.DatacardFragment;
import com.tornetro.oxigenwallet.Pay.Fragments.DthFragment;
import com.tornetro.oxigenwallet.Pay.Fragments.LandlineFragment;
import com.tornetro.oxigenwallet.Pay.Fragments.UtilitiesFragment;
import com.tornetro.oxigenwallet.redbus.RedbusLogger;

public class PayDashboardActivity extends BaseActivity2 implements View.OnClickListener{

	PayPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * Prefill values for the Mobile page. It is set only while a deep link is resolved and is read
	 * when the adapter is built.
	 */
	private Bundle extrasBundle;
	public int selectedTab;
	
	@Override
	public void onContentReady() {
		setupViewPager();
	}
	
	private void setupViewPager(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupAdapter(viewPager);
		// With five pages, a limit of 5 keeps the fragment of every page in memory while the user
		// swipes between tabs.
		viewPager.setOffscreenPageLimit(5);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		// Maps the key to the adapter's page order: 9 goes to Mobile (0), 10 to DTH (1), 11 or 17
		// to Landline/Broadband (3), 13 to Utilities (4) and 14 to Datacard (2). Any other value
		// leaves the pager on its current page.
		switch(successRedirectKey)
		{
			case 9: viewPager.setCurrentItem(0, true); break; 
			case 10: viewPager.setCurrentItem(1, true); break; 
			case 11: 
			case 17: viewPager.setCurrentItem(3, true); break; 
			case 13: viewPager.setCurrentItem(4, true); break; 
			case 14: viewPager.setCurrentItem(2, true); break; 
		}
	}
	
	private void setupAdapter(ViewPager viewPager){
		pagerAdapter = new PayPagerAdapter(getSupportFragmentManager());
		/*Pass deep-link extras on to the mobile tab*/
		Intent intent = getIntent();
		String action = intent.getAction();
		Bundle bundle = new Bundle();
		// Deep-link extras are copied first. When extrasBundle is set, it then overwrites the same
		// four keys. A missing amount reads as 0.
		if(action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW) && intent.getExtras() != null)
		{
			bundle.putString("phNumber", intent.getExtras().getString("phNumber"));
			bundle.putString("op", intent.getExtras().getString("op"));
			bundle.putString("cr", intent.getExtras().getString("cr"));
			bundle.putInt("amount", intent.getExtras().getInt("amount"));
			RedbusLogger.log("onCreate VIEW");
		}
		if(extrasBundle != null)
		{
			bundle.putString("phNumber", extrasBundle.getString("phNumber"));
			bundle.putString("op", extrasBundle.getString("op"));
			bundle.putString("cr", extrasBundle.getString("cr"));
			bundle.putInt("amount", extrasBundle.getInt("amount"));
		}
		// Pages are added in this order because the switch in setupViewPager addresses them by
		// index. Reordering them changes which tab each key opens.
		BillPayState mobileFragment = new BillPayState();
		mobileFragment.setArguments(bundle);
    	pagerAdapter.addFragment(mobileFragment, "Mobile");
    	pagerAdapter.addFragment(new DthFragment(), "DTH"); 
    	pagerAdapter.addFragment(new DatacardFragment(), "Datacard");
    	pagerAdapter.addFragment(new LandlineFragment(), "Landline/Broadband");
    	pagerAdapter.addFragment(new UtilitiesFragment(), "Utilities");
    	viewPager.setAdapter(pagerAdapter);
	}
	
	private void resolveTab(String data){
		// The checks are case-sensitive substring tests taken in order. A URL holding both
		// "datacard" and "broadband" therefore maps to 14, and one that matches none falls to the
		// Mobile key 9.
		if(data.contains("DTH"))
			successRedirectKey = 10;
		else if(data.contains("landlinepayment"))
			successRedirectKey = 11;
		else if(data.contains("electricitybill"))
			successRedirectKey = 13;
		else if(data.contains("datacard"))
			successRedirectKey = 14;
		else if(data.contains("broadband"))
			successRedirectKey = 11;
		else {
			successRedirectKey = 9;
			if(getIntent() != null)
				extrasBundle = getIntent().getBundleExtra("dto_bunndle");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String action = intent.getAction();
		/*Resolve the tab from the deep-link URL*/
		if(intent.getData() != null)
		{
			String data = intent.getData().toString();
			if (Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
				if(!TextUtils.isEmpty(data))
				{
					// This runs before super.onCreate, so successRedirectKey and extrasBundle are
					// ready when setupViewPager is reached below.
					resolveTab(data);
					// If a deep link carries "phNumber", the whole extras bundle becomes the
					// prefill source, replacing any bundle resolveTab picked.
					if(intent != null && intent.hasExtra("phNumber"))
						extrasBundle = intent.getExtras();
				}
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		setSessionValue("sv_pay");
		findViewById(R.id.llyBalance).setVisibility(View.VISIBLE);
		updateBalance();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tvHeader = (TextView) findViewById(R.id.txvHeader);
		tvHeader.setText("Bills & Recharge");
		setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
		findViewById(R.id.imgBack).setOnClickListener(this);
		setupViewPager();
		AnalyticsTracker.getInstance(this).trackEvent("Pay");
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.imgBack: finish();
							   break;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Pay Mobile");
    }

}
