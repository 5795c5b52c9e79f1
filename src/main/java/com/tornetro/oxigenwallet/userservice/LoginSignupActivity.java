/*
 * Shows a welcome banner carousel with login, sign-up and skip buttons. On creation it requests
 * the banner list over the network. A successful response is sorted by order and fed into the
 * pager, which a Timer then advances every few seconds through a main-thread Handler. Each button
 * records the seconds spent on this screen before opening the next screen. A successful result
 * coming back from a screen opened with request code 122 is passed on to this activity's caller,
 * and this activity then finishes.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.widget.CirclePageIndicator;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WelcomeScreenBannerModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"unchecked","rawtypes"}) public class LoginSignupActivity extends BaseActivity implements View.OnClickListener {


	// Backing list shared with the adapter; updateView clears and refills this same instance, so
	// notifyDataSetChanged sees the new banners.
	ArrayList<DashboardLayoutModel.SubAttributes> subAttributes = new ArrayList<DashboardLayoutModel.SubAttributes>();

	ViewPager image_scroller;

	// Index of the page the auto-scroll shows next, not the page currently visible.
	int currentPage = 0;
	Timer timer;
	// First auto-scroll tick after 100 ms, then one every 4000 ms.
	final long DELAY_MS = 100;
    final long PERIOD_MS = 4000;
    // Start time in milliseconds, used by generateNetcoreEvent to compute time spent.
    long landingTime;
    WelcomeScreenAdapter welcomeScreenAdapter;

	/****************************************** Life Cycle **************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_signup);
		landingTime = System.currentTimeMillis();
		findViewById(R.id.txvLogin).setOnClickListener(this);
		findViewById(R.id.txvSignUp).setOnClickListener(this);
		findViewById(R.id.txvSkip).setOnClickListener(this);
		image_scroller = findViewById(R.id.viewPager);
		welcomeScreenAdapter = new WelcomeScreenAdapter(this, subAttributes);
		image_scroller.setAdapter(welcomeScreenAdapter);
		CirclePageIndicator indicator = findViewById(R.id.circlePageIndicator);
		indicator.setViewPager(image_scroller);
		image_scroller.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// After a manual swipe to page 1, currentPage becomes 2, so auto-scroll carries on
				// from the page after the one chosen.
				currentPage = i + 1;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// A from_screen extra hides the skip button, leaving only login and sign-up.
		if(getIntent()!=null && getIntent().getStringExtra("from_screen")!=null){
			findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);
		}
        // Converts 5 dp to pixels; at density 2.0 the radius is 10 px.
        indicator.setRadius(5 * getResources().getDisplayMetrics().density);
		// Request type 13 is the welcome banner request handled in hitApiRequest.
		hitApiRequest(13);
	}
	
	/****************************************** On Click ***************************************/
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txvLogin:
			generateNetcoreEvent();
			navigateToNextScreen(LoginActivity.class); 
			break;
		case R.id.txvSignUp:
			generateNetcoreEvent();
			navigateToNextScreen(SignUpActivity.class); 
			break;
		case R.id.txvSkip:
			generateNetcoreEvent();
			// Saved before opening the dashboard; finish() then removes this screen from the back
			// stack.
			OxigenPrefrences.getInstance(this).setString("tutorial_seen","SET");
			navigateToNextScreen(DashboardActivity.class); 
			finish();
			break;
		}
	}

	void generateNetcoreEvent(){
        // Whole seconds, truncated: 12,750 ms gives 12.
        long timeSpent = System.currentTimeMillis() - landingTime;
        Integer timeSpentInt = (int) (timeSpent/1000);
        HashMap<String, Object> netCoreData =new HashMap<>();
        netCoreData.put("i^Time_Spent", timeSpentInt);
        AnalyticsManager.registerNetCoreEvent(this, 101, netCoreData);

    }
	/****************************************** Redirection ************************************/
	/** Navigates to next screen */
	private void navigateToNextScreen(Class newClass) {
		// With an intent, from_screen is passed on and the result comes back under code 122 for
		// onActivityResult to relay.
		if(getIntent()!=null) {
			Intent intent = new Intent(this, newClass);
			intent.putExtra("from_screen", getIntent().getStringExtra("from_screen"));
			startActivityForResult(intent, 122);
		}else
			startActivity(new Intent(this, newClass));
	}

	/****************************************** Network Call ************************************/

	/**
	 * Method to make a network call.
	 */
	private void hitApiRequest(int requestType){

		try {
			//if network is not available stop making calls
			if(!ConnectivityUtils.isNetworkEnabled(LoginSignupActivity.this)){
				return;
			}
			Class classType = null;
			String url = "";
			String serviceType = "";
			BaseRequestModel requestModel = null;
			requestModel = new BaseRequestModel();
			switch (requestType) {

				case 13 :
					classType = WelcomeScreenBannerModel.class;
					serviceType = "welcomescreen";
					url = UrlManager.getInstance(getApplicationContext()).getWelcomescreen();
					break;

				default:
					break;
			}

			// The response is delivered to updateView through this activity as the listener, with
			// the same requestType.
			NetworkEngine.with(this)
					.setRequestType(requestType)
					.setHttpMethodType(0).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
					.setRequestModel(requestModel).setRequestType(requestType)
					.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
					.setServiceType(serviceType).setClassType(classType)
					.setUrl(url).setUpdateViewListener(this).build();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Fills the welcome banners and starts their automatic scrolling.
	 */
	@Override
	public void updateView(Object object, boolean isSuccess, int requestType){
		// On failure the pager stays empty and no timer is started.
		if(!isSuccess){
			return;
		}
		try{

			// Any exception from here on, such as a wrong type or a null banner list, is swallowed
			// and leaves the carousel as it was.
			WelcomeScreenBannerModel response = (WelcomeScreenBannerModel) object;
			subAttributes.clear();
			// Sorts the response's own list in place by ascending order before copying it into
			// subAttributes.
			Collections.sort(response.getSub_attributes(), new ListItemsComparator());
			subAttributes.addAll(response.getSub_attributes());
			welcomeScreenAdapter.notifyDataSetChanged();

			/**
			 * For continuous scrolling
			 *
			 */
			final Handler handler = new Handler();

			final Runnable Update = new Runnable() {
				public void run() {
					// Wraps to the start: with 3 banners, currentPage 3 resets to 0, page 0 is
					// shown and currentPage becomes 1.
					if (currentPage == subAttributes.size()) {
						currentPage = 0;
					}
					image_scroller.setCurrentItem(currentPage++, true);
				}
			};

			// TimerTask runs off the main thread, so it only posts Update to the Handler, which
			// was created on the main thread and touches the pager there.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(Update);
				}
			}, DELAY_MS, PERIOD_MS);

		}catch(Exception e){
			
		}

	}

	private class ListItemsComparator implements Comparator<DashboardLayoutModel.SubAttributes>
	{
		public int compare(DashboardLayoutModel.SubAttributes item1, DashboardLayoutModel.SubAttributes item2)
		{
			// Explicit comparison, so the result cannot overflow the way subtracting the two order
			// values could.
			if(item1.getOrder() > item2.getOrder())
				return 1;
			else if (item1.getOrder() < item2.getOrder())
				return -1;
			else
				return 0;
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is null when no successful response arrived; cancelling it stops further posts
		// to a destroyed pager.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK result for code 122 is relayed; balance_status defaults to false when
		// the extra is absent.
		if (resultCode == RESULT_OK) {
			if (requestCode == 122){
				Intent intent = new Intent();
				intent.putExtra("balance_status",data.getBooleanExtra("balance_status",false));
				LoggerUtil.i("hello",""+data.getBooleanExtra("balance_status",false));
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}
}
