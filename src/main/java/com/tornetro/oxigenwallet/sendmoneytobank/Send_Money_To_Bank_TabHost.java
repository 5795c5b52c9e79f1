/*
 * Hosts a two-tab send-money screen. The first tab runs SendMoneyToBank for IFSC transfers and the
 * second runs SendMoneyToMMID. onCreate reads the launching intent. For ACTION_VIEW it sets
 * intentType, picks tab 1 when the data URI contains "mmid", and calls openTabs. Otherwise it
 * picks the tab the same way and calls setupTabs directly. setupTabs wires the header buttons,
 * forwards an "addedbene" extra to the IFSC tab, adds both tabs and colours their titles.
 * onTabChanged keeps only the current tab's title in the highlight colour.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.BaseActivity3;
import com.tornetro.oxigenwallet.core.UserSession;

import java.util.ArrayList;

public class Send_Money_To_Bank_TabHost extends BaseActivity3 implements
		TabHost.OnTabChangeListener {
	Context context;
	/**
	 * Assigned in onCreate, so it points at the most recently created instance of this screen.
	 */
	public static Send_Money_To_Bank_TabHost instance;

	UserSession appDatabase;

	ImageView backButton, closeButton;
	TextView titleView;
	TabHost tabHost = null;
	ProgressBar progressBar;
	String defaultFlags = "", defaultLevel = "", addedBeneficiary = "";
	ArrayList<String> beneficiaryList = null;
	String[] convert;
	/**
	 * Index of the tab shown first: 0 is the IFSC tab and 1 is the MMID tab, following the order
	 * of addTab in setupTabs. onCreate sets it to 1 before setupTabs reads it.
	 */
	public int selectedTab = 0;

	/**
	 * Must run after setContentView, because it looks up the header views and the tab host from
	 * the layout set there.
	 */
	@SuppressLint("NewApi")
	private void setupTabs() {

		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.closeButton);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		titleView.setText(R.string.Send_Money);

		backButton.setOnClickListener(new BackButtonListener(this));
		closeButton.setOnClickListener(new CloseButtonListener(this));

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		// getExtras() returns null when the intent carries no extras; the catch absorbs that and
		// leaves addedBeneficiary empty.
		try {
			if (getIntent().getExtras().getString("addedbene") != null)
				addedBeneficiary = getIntent().getExtras().getString("addedbene")
						.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TabHost.TabSpec throughIfsc = tabHost.newTabSpec("Through IFSC");
		Intent IFCintent = new Intent(this, SendMoneyToBank.class);
		try {
			// Only a non-empty beneficiary is forwarded, and only to the IFSC tab's activity; the
			// MMID intent gets no extras.
			if (addedBeneficiary != null && addedBeneficiary != "") {
				IFCintent.putExtra("addedbene", addedBeneficiary);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		throughIfsc.setIndicator("Through IFSC");
		throughIfsc.setContent(IFCintent);

		TabHost.TabSpec throughMmid = tabHost.newTabSpec("Through MMID");
		Intent mmidintent = new Intent(this, SendMoneyToMMID.class);
		throughMmid.setIndicator("Through MMID");
		throughMmid.setContent(mmidintent);

		tabHost.addTab(throughIfsc);
		tabHost.addTab(throughMmid);

		// Tab indicator views exist only after addTab, so titles are styled here; children 0 and 1
		// match the order the tabs were added.
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
				.findViewById(android.R.id.title);
		tv.setTextColor(Color.parseColor("#213D92"));
		tv.setTextSize(14);

		TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1)
				.findViewById(android.R.id.title);
		tv1.setTextColor(Color.parseColor("#213D92"));
		tv1.setTextSize(14);
		// setAllCaps is missing on older platforms, so the NoSuchMethodError is caught and styling
		// carries on.
		try {
			tv1.setAllCaps(false);
		} catch (NoSuchMethodError nfe) {
			nfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: intent data containing "mmid" gives selectedTab 1, so the MMID tab opens and
		// its title is recoloured to #e03333 just below.
		tabHost.setCurrentTab(selectedTab);

		TextView currentTextView = (TextView) tabHost.getTabWidget()
				.getChildAt(selectedTab).findViewById(android.R.id.title);
		currentTextView.setTextColor(Color.parseColor("#e03333"));
		currentTextView.setTextSize(14);
		try {
			currentTextView.setAllCaps(false);
		} catch (NoSuchMethodError nfe) {
			nfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dividers are removed, then each tab view that has a title TextView gets the bank tab
		// background; views without one keep their default.
		tabHost.getTabWidget().setDividerDrawable(null);
		TabWidget tw = tabHost.getTabWidget();

		for (int i = 0; i < tw.getChildCount(); i++) {
			View v = tw.getChildAt(i);
			TextView t = (TextView) v.findViewById(android.R.id.title);
			if (t == null) {
				continue;
			}

			v.setBackgroundResource(R.drawable.tab_layout_bank_background);
		}
	}

	/**
	 * Builds the tabs for the ACTION_VIEW path, where onCreate calls openTabs instead of
	 * setupTabs.
	 */
	@Override
	public void onBaseReady() {
		setupTabs();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the progress bar is visible; otherwise the activity finishes.
		if (progressBar.getVisibility() != View.VISIBLE) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// intentType is worked out before super.onCreate so it is already set when the base class
		// runs. ACTION_VIEW with data containing "mmid" gives 5, and any other ACTION_VIEW gives
		// 6. A null data URI throws and the empty catch leaves intentType unchanged.
		Intent intent = getIntent();
		String action = intent.getAction();
		if (action != null) {
			try {
				if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
					if (intent.getData().toString().contains("mmid")) {
						intentType = 5;
					} else {
						intentType = 6;
					}
				}
			} catch (Exception e) {
			}
		}

		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, or the platform rejects it; the action
		// bar is then hidden so only the layout's own header shows.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.bills_recharge_menu);

		try {
			ActionBar mActionBar = getActionBar();
			if (mActionBar != null) {
				mActionBar.hide();
			}
		} catch (NoSuchMethodError nfe) {
			nfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		appDatabase = new UserSession(getApplicationContext());

		context = this;
		Send_Money_To_Bank_TabHost.instance = this;

		if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {

			if (intent.getData() != null
					&& intent.getData().toString().contains("mmid")) {
				selectedTab = 1;
			}
			openTabs(true, true, true);

		} else {
			// A null data URI throws inside the try, so selectedTab stays 0. The side arrows are
			// hidden only after setupTabs has built the tabs.
			try {
				if (intent.getData().toString().contains("mmid")) {
					selectedTab = 1;
				}
			} catch (Exception e) {
			}
			setupTabs();
			findViewById(R.id.right_arrow).setVisibility(View.GONE);
			findViewById(R.id.lef_arrow).setVisibility(View.GONE);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	Handler handler = new TabHostHandler(this);

	/**
	 * Resets every tab title to #213D92, then recolours the now current tab's title, so exactly
	 * one title is highlighted after each switch.
	 */
	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#213D92"));
		}

		TextView currentTextView = (TextView) tabHost.getCurrentTabView()
				.findViewById(android.R.id.title);
		currentTextView.setTextColor(Color.parseColor("#e03333"));
	}
}
