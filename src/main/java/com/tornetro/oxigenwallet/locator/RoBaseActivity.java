/*
 * Drives the store locator screen: a two-page ViewPager whose fragments receive the outlet list
 * fetched for the device's location. onCreate fixes portrait orientation. It then either hands an
 * ACTION_VIEW launch to handleDeepLink or calls initialize, which styles the action bar, binds the
 * pager and tab views and starts OutletsRequest. The activity listens for that request:
 * onLocationsReceived pushes results to both fragments and onRetry reruns initialize. The setters
 * store coordinates, amount and services, which onClick and the getters read back to run an
 * advanced search on the page showing.
 */
package com.tornetro.oxigenwallet.locator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

import java.util.ArrayList;

/**
 * This class handles the store locator with single use and nearby tabs
 */
public class RoBaseActivity extends BaseActivity2 implements View.OnClickListener,
		LocationSelectListener, LocationsListener {

	Context context;
	LocatorPagerAdapter pagerAdapter;
	ViewPager viewPager;
	int selectedTab = 2;
	RelativeLayout singleUseLayout;
	RelativeLayout multiUseLayout;
	View singleUseFooter;
	View multiUseFooter;
	TextView singleUseText;
	TextView multiUseText;
	UserSession sessionManager;
	ApplicationClass app;

	TextView advancedSearchView;

	/**
	 * Last non-empty list from onLocationsReceived, or null when the latest result was empty.
	 */
	ArrayList<ROLocatorResponseModel.RoModel> locations;

	/**
	 * Both coordinates must be non-empty before onClick will start an advanced search.
	 */
	String latitude = "";
	String longitude = "";
	String amount = "";
	/**
	 * May gain "Prepaid Visa Cash Load" in setupActionBar, and setAmountAndServices replaces the
	 * whole list.
	 */
	ArrayList<String> services = new ArrayList<String>();

	ProgressBar progressBar;
	private int pendingRequests = 0;

	public static String defaultAmount = "0";
	String selectedAmount = "0";

	String userId = "0";

	byte flag = 0;

	private String cardType = "NEWCARD";

	/**
	 * Both start null and are dereferenced without checks by onLocationsReceived,
	 * showLocationDetail, refreshNearby and onClick, so they must be set before any of those run.
	 */
	SingleUseFragment singleUseFragment=null;
	NearbyFragment nearbyFragment=null;

	/**
	 * Runs from onCreate and again from onRetry. Each run restyles the action bar, binds a new
	 * pager adapter and asks for the outlets near the device's location.
	 */
	private void initialize() {
		// permitAll lifts StrictMode's thread checks so main-thread disk or network work is not
		// flagged; onCreate applies the same policy.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		setupActionBar();

		bindViews();

		// Requested last, once the action bar and pager are in place.
		new OutletsRequest(this).start();
	}

	private void bindViews() {
		// Each run reads the application's user id again and stores it as a string.
		app = (ApplicationClass) getApplicationContext();
		userId = String.valueOf(app.getUserId());
		sessionManager = new UserSession(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
        // Each run builds a new adapter for the pager and attaches new listeners.
        pagerAdapter = new LocatorPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		singleUseLayout = (RelativeLayout) findViewById(R.id.layout_singleuse);
		multiUseLayout = (RelativeLayout) findViewById(R.id.layout_multiuse);

		singleUseFooter = findViewById(R.id.singleuse_footer);
		multiUseFooter = findViewById(R.id.multiuse_footer);

		singleUseText = (TextView) findViewById(R.id.txt_singleuse);
		multiUseText = (TextView) findViewById(R.id.txt_multiuse);

		// The single-use tab listens on its whole layout, the multi-use tab only on its text.
		singleUseLayout.setOnClickListener(new SingleUseClickListener(this));
		multiUseText.setOnClickListener(new MultiUseClickListener(this));
	}

	/**
	 * Red marks the active tab's text and footer; the other tab's text turns blue2 and its footer
	 * transparent. showMultiUseTab is the mirror image.
	 */
	final void showSingleUseTab() {
		singleUseText.setTextColor(getResources().getColor(R.color.red));
		multiUseText.setTextColor(getResources().getColor(R.color.blue2));
		singleUseFooter.setBackgroundColor(getResources()
				.getColor(R.color.red));
		multiUseFooter.setBackgroundColor(getResources().getColor(
				R.color.transparent_color));

	}

	final void showMultiUseTab() {
		singleUseText.setTextColor(getResources().getColor(R.color.blue2));
		multiUseText.setTextColor(getResources().getColor(R.color.red));
		singleUseFooter.setBackgroundColor(getResources().getColor(
				R.color.transparent_color));
		multiUseFooter.setBackgroundColor(getResources()
				.getColor(R.color.red));
	}

	public void setupActionBar() {
		// context must already be set, which onCreate does before initialize, because the
		// preferences, styler and resources below all go through it.
		SharedPreferences sp1 = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor autoEditor = sp1.edit();
		// autoLogOutFlag is committed false before the styling and committed true again once the
		// back and cancel views are set up.
		autoEditor.putBoolean("autoLogOutFlag", false);
		autoEditor.commit();
		final ActionBar mActionBar = getSupportActionBar();
		new ActionBarStyler(context).style(mActionBar);
		mActionBar.getCustomView().findViewById(R.id.advancedSearch)
				.setVisibility(View.VISIBLE);
		final RelativeLayout header = (RelativeLayout) mActionBar
				.getCustomView().findViewById(R.id.header);
		header.setBackgroundColor(context.getResources().getColor(
				R.color.layout_bg2));
		ImageView backArrow = (ImageView) mActionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackArrowListener(this));
		ImageButton cancel = (ImageButton) mActionBar.getCustomView()
				.findViewById(R.id.cancel);
		cancel.setVisibility(View.GONE);
		autoEditor.putBoolean("autoLogOutFlag", true);
		autoEditor.commit();
		cancel.setOnClickListener(new CancelClickListener(this));
		try {
			Intent i = getIntent();
			String titleText;
			// fromloadMoney picks the cash title, otherwise the stores-near title. fromVirtualVisa
			// appends one service on each run, so a retry adds a second copy.
			if (i.getBooleanExtra("fromloadMoney", false))
				titleText = context.getResources().getString(
						R.string.ROLocatorTitlecash);
			else
				titleText = context.getResources().getString(
						R.string.ROLocatorTitlestorenear);

			if (i.getBooleanExtra("fromVirtualVisa", false))
				services.add("Prepaid Visa Cash Load");

			TextView title = (TextView) mActionBar.getCustomView()
					.findViewById(R.id.title);
			title.setText(titleText);

			TextView aText = (TextView) mActionBar.getCustomView()
					.findViewById(R.id.advancedSearch);
			aText.setOnClickListener(this);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}

	@Override
	public void showLocationDetail(ROLocatorResponseModel.RoModel l) {
		// Page 0 is also the page onClick treats as nearby, and the pager moves there before
		// nearbyFragment shows the chosen location.
		viewPager.setCurrentItem(0);
		nearbyFragment.showLocation(l);
	}

	// set location coordinates to be used in advanced search
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	// set basic form details to be used in advanced search
	public void setAmountAndServices(String amount, ArrayList<String> services) {
		this.amount = amount;
		this.services = services;

	}

	@Override
	public void onLocationsReceived(ArrayList<ROLocatorResponseModel.RoModel> arraylist) {
		// arraylist must be non-null. An empty result sets locations to null, but each fragment
		// still gets its own new empty list, so both receive a non-null list either way.
		if (arraylist.size() > 0) {
			locations = arraylist;
			singleUseFragment.setLocations(arraylist);
			nearbyFragment.setLocations(arraylist);
		} else {
			locations = null;
			singleUseFragment
					.setLocations(new ArrayList<ROLocatorResponseModel.RoModel>());
			nearbyFragment.setLocations(new ArrayList<ROLocatorResponseModel.RoModel>());
		}
	}

	@Override
	public void onRetry() {
		// Reruns the whole setup, including a new OutletsRequest.
		initialize();
	}

	public void refreshNearby() {
		nearbyFragment.refresh();
	}

	// set longitude to be used in advanced search
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAmount() {
		return amount;
	}

	public ArrayList<String> getServices() {
		return services;
	}

	// function to handle advance search TextView click events
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advancedSearch:
			// CHECK IF LATITUDE AND LONGITUDE IS EMPTY OR NOT
			if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
				Toast.makeText(this, getString(R.string.gps_location_error),
						Toast.LENGTH_LONG).show();
			} else {
				// On page 0 the search goes to nearbyFragment; on any other page it goes to
				// singleUseFragment.
				if (viewPager.getCurrentItem() == 0) {
					nearbyFragment.advancedSearch(latitude,
							longitude);
				} else {
					singleUseFragment.advancedSearch(latitude, longitude);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already in place while BaseActivity2's
		// onCreate runs.
		successRedirectKey = 23;
		Intent launchIntent = getIntent();
		// Read before super.onCreate; it decides below between deep-link handling and normal
		// setup.
		String launchAction = launchIntent.getAction();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_newvirtualcard);

		// Null when the launcher passed no amount; getAmount returns whatever is stored here.
		amount = getIntent().getStringExtra("amount");
		advancedSearchView = (TextView) findViewById(R.id.advancedSearch);
		setScreenName("sv_stores_near_you");

		// setting display orientation to Portrait fixed
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Must come before initialize, since setupActionBar reads preferences and resources
		// through context.
		context = this;

		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// An ACTION_VIEW launch, matched ignoring case, goes to handleDeepLink instead of
		// initialize, so this method does not start the outlet request on that path.
		if (launchAction != null
				&& launchAction.equalsIgnoreCase(Intent.ACTION_VIEW)) {
			// activity launched from a link
			handleDeepLink(true, true, true);
		} else {
			initialize();
		}
	}

}
