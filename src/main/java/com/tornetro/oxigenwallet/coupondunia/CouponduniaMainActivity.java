/*
 * Shows a grid of coupons loaded from the server and lets the user save one or skip the screen.
 * onCreate hands an empty list to CouponAdapter and then calls fetchCoupons, which posts a signed
 * getCoupons request whose listener classes receive the reply; saveCoupon posts a similar signed
 * saveCoupon request for the coupon at a grid position. Both requests use the same JSON envelope,
 * the URL from ServerConfig, and a single-attempt 180-second Volley policy. The back key and the
 * OK button never leave directly: they open a skip dialog whose OK logs a skip and opens
 * DashboardActivity. screenId, read from the launching intent, feeds both the adapter and the
 * analytics event.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponduniaMainActivity extends BaseActivity 
{
	UserSession userSession;
	ProgressBar progressBar;
	String[] keys;
	String[] values;
	/**
	 * Backing list handed to CouponAdapter in onCreate; saveCoupon indexes into it by grid
	 * position, so adapter positions must refer to this same list.
	 */
	ArrayList<CouponDuniyaModel> coupons = new ArrayList<>();
	CouponAdapter adapter;
	GridView gridView;
	String mdnValue;
	/**
	 * Always this activity; showSkipDialog casts the context it receives to Activity, and
	 * onBackPressed passes this field.
	 */
	Context context;
	String message = "";

	/**
	 * Read from the "Screenid" extra, defaulting to 0; trackCouponSelected maps 0, 1 and 2 to
	 * screen names and sends no "Screen Name" for any other value.
	 */
	private int screenId = 0;

	Handler couponsHandler = new CouponsHandler(this);
	Handler statusHandler = new StatusHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_duniya);
		gridView = (GridView) findViewById(R.id.gridview_coupons);
		userSession = new UserSession(this);
		context = this;
		screenId = getIntent().getIntExtra("Screenid", 0); //0: no coupon selected, 1: pay success, 2: gift card bought
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
		setupActionBar();
		progressBar.setVisibility(View.VISIBLE);
		// The adapter gets the list before any fetch has run, so the grid starts empty.
		adapter = new CouponAdapter(CouponduniaMainActivity.this, coupons, screenId);
		gridView.setAdapter(adapter);
		// OK does not finish the screen: it clears DashboardActivity.fromCouponNotification and
		// then goes through onBackPressed, which shows the skip dialog.
		findViewById(R.id.ok).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				DashboardActivity.fromCouponNotification = false;
				CouponduniaMainActivity.this.onBackPressed();
			}
		});
		// Called last, once the adapter and progress bar exist.
		fetchCoupons();
	}

	/**
	 * Builds the getCoupons envelope, signs its JSON text and queues a POST; the reply goes to
	 * CouponListResponseListener or CouponListErrorListener, not back to this method.
	 */
	private void fetchCoupons() 
	{
		{
			progressBar.setVisibility(View.VISIBLE);
		}

		JSONObject serviceRequest = null;
		try {
			DebugLog.log( " jsonResponseMessage stage 0");
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = null;
			try {
				// Without the phone-state permission this throws SecurityException and device_id
				// stays null; org.json's put with a null value removes the key, so device_info
				// then has no device_id.
				device_id = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			JSONObject userreq = new JSONObject();
			userreq.put("mdn", userSession.getMdn());

			JSONObject transactionInfo = new JSONObject();
			transactionInfo.put("time_stamp", RequestIdGenerator.generate());
			transactionInfo.put("request_id",RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Get User info for mobile"+userSession.getMdn());

			JSONObject devicereq = new JSONObject();
			devicereq.put("device_os", "Android");
			devicereq.put("device_os_version",Splash.androidVersion);
			devicereq.put("device_id", device_id);
			devicereq.put("latitude", Splash.latitude);
			devicereq.put("longitude",Splash.longitude);
			devicereq.put("imei", Splash.imei);
			devicereq.put("model_name", Splash.deviceModel);

			JSONObject channelreq = new JSONObject();
			// The codes "11" and "3" are repeated as Requester and Instrument in the Wallet block
			// below, so change both places together.
			channelreq.put("requester", "11");
			channelreq.put("instrument","3");
			channelreq.put("channel_instance_id", "01");

			JSONObject params = new JSONObject();
			params.put("param_1", "a");
			params.put("param_2","sad");
			params.put("param_3","");
			params.put("param_4","");
			params.put("param_5","");

			JSONObject walletreq = new JSONObject();
			walletreq.put("RequestID", RequestIdGenerator.generate(userSession.getMdn()));
			walletreq.put("Requester","11");
			walletreq.put("Instrument","3");
			walletreq.put("MDN", userSession.getMdn());
			walletreq.put("Param1","");
			walletreq.put("Param2","");
			walletreq.put("Param3","");
			walletreq.put("RequestType","CouponDunia");

			JSONObject integrator_info = new JSONObject();
			integrator_info.put("merchant_name", "coupondunia");
			// service_type selects the server operation; saveCoupon builds the same envelope with
			// "saveCoupon".
			integrator_info.put("service_type", "getCoupons");

			serviceRequest = new JSONObject();
			serviceRequest.put("channel_info", channelreq);
			serviceRequest.put("device_info", devicereq);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user",userreq );
			serviceRequest.put("params", params);
			serviceRequest.put("Wallet", walletreq);
			serviceRequest.put("integrator_info", integrator_info);


			// The seven blocks are wrapped as service_request inside an outer object that names
			// the service and version, and that outer object becomes the body.
			JSONObject req = new JSONObject();
			req.put("_service", "INTEGRATOR_INDEX");
			req.put("_version", "1.0");
			req.put("service_request", serviceRequest);
			DebugLog.log("service_request req " +req.toString());
			serviceRequest = req;
		} catch (JSONException e) {
			DebugLog.log( " jsonResponseMessage stage 1  "+ e);
			e.printStackTrace();
		}

		// The body and the signed text are both serviceRequest.toString(), so nothing may change
		// serviceRequest between these two calls or the signature would no longer match the body.
		String requestBody = serviceRequest.toString();
		String URL = "";
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		String serverURL = sc.url;
		// If ServerConfig has no url, URL stays an empty string and is still passed to the
		// request.
		if(serverURL!=null)
		{
			URL = sc.url;
		}

		// The signer's result is taken by position: index 0 is the IV, 1 the signature and 2 the
		// key, and the request constructor receives them in a different order.
		String[] signer = RequestSigner.sign(serviceRequest.toString());
		final String SECKEY=signer[2];
		final String SIGNATURE=signer[1];
		final String IV=signer[0];
		try
		{
			VolleyStringRequest request = new CouponListRequest(this,Request.Method.POST,
					URL,SECKEY, new CouponListResponseListener(this), new CouponListErrorListener(this), requestBody, SIGNATURE, IV);
			// Timeout of 180000 ms with zero retries: a slow reply gets up to three minutes, and a
			// failed post goes straight to the error listener without being resent.
			request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Queued on the application-wide request queue, so the response can arrive after this
			// activity has finished.
			ApplicationClass.getInstance().addToRequestQueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styles the custom action bar: white header, back arrow and cancel button hidden, and a
	 * padded "Free Coupons!" title.
	 */
	public void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).apply(actionBar);
		RelativeLayout rl = (RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
		rl.setBackgroundColor(Color.parseColor("#ffffff"));
		ImageView iv = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
		iv.setVisibility(View.GONE);
		// The cancel button is hidden, so its finish listener only runs if something makes the
		// button visible again.
		ImageButton i = (ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
		i.setVisibility(View.GONE);
		i.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		try {
			TextView tv = (TextView) actionBar.getCustomView().findViewById(R.id.title);
			// Left padding of 30 dp, converted to pixels for this activity.
			tv.setPadding(dpToPx(30f,this),0,0,0);
			tv.setText("Free Coupons!");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Overwritten on each saveCoupon call with the coupon whose details are sent in that request.
	 */
	CouponDuniyaModel selectedCoupon;
	/**
	 * Builds the same envelope as fetchCoupons, but with service_type "saveCoupon" and the chosen
	 * coupon's fields nested under Wallet as CouponRequest, then signs and queues it for
	 * SaveResponseListener or SaveErrorListener.
	 */
	public void saveCoupon(int position)
	{
		progressBar.setVisibility(View.VISIBLE);
		// Throws IndexOutOfBoundsException if position is not within the current coupons list.
		selectedCoupon = coupons.get(position);
		progressBar.setVisibility(View.VISIBLE);

		JSONObject serviceRequest = null;
		try {
			DebugLog.log( " jsonResponseMessage stage 0");
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = null;
			try {
				device_id = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			JSONObject userreq = new JSONObject();
			userreq.put("mdn",userSession.getMdn());

			JSONObject transactionInfo = new JSONObject();
			transactionInfo.put("time_stamp", RequestIdGenerator.generate());
			transactionInfo.put("request_id",RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Get User info for mobile"+userSession.getMdn());

			JSONObject devicereq = new JSONObject();
			devicereq.put("device_os", "Android");
			devicereq.put("device_os_version",Splash.androidVersion);
			devicereq.put("device_id", device_id);
			devicereq.put("latitude", Splash.latitude);
			devicereq.put("longitude",Splash.longitude);
			devicereq.put("imei", Splash.imei);
			devicereq.put("model_name", Splash.deviceModel);

			JSONObject channelreq = new JSONObject();
			channelreq.put("requester", "11");
			channelreq.put("instrument","3");
			channelreq.put("channel_instance_id", "01");

			JSONObject params = new JSONObject();
			params.put("param_1", "a");
			params.put("param_2","sad");
			params.put("param_3","");
			params.put("param_4","");
			params.put("param_5","");

			JSONObject walletreq = new JSONObject();
			walletreq.put("RequestID", RequestIdGenerator.generate(userSession.getMdn()));
			walletreq.put("Requester","11");
			walletreq.put("Instrument","3");
			walletreq.put("MDN", userSession.getMdn());
			walletreq.put("Param1","");
			walletreq.put("Param2","");
			walletreq.put("Param3","");
			walletreq.put("RequestType","CouponDunia");

			JSONObject integrator_info = new JSONObject();
			integrator_info.put("merchant_name", "coupondunia");
			integrator_info.put("service_type", "saveCoupon");

			JSONObject coupondata = new JSONObject();
			// A JSONException here stops filling coupondata, but the partly filled object is still
			// attached and sent.
			try {
				coupondata.put("CouponID", selectedCoupon.getCouponId());
				// An empty code or the literal text "null" is sent as ""; for example, a coupon
				// whose code is "null" gives "CouponCode":"".
				if(!TextUtils.isEmpty(selectedCoupon.getCouponCode())  && !selectedCoupon.getCouponCode().equals("null")) {
					coupondata.put("CouponCode", selectedCoupon.getCouponCode());
				} else {
					coupondata.put("CouponCode","");
				}
				coupondata.put("Title", selectedCoupon.getTitle());
				coupondata.put("Description", selectedCoupon.getDescription());
				coupondata.put("WebsiteId", selectedCoupon.getWebsiteID());
				coupondata.put("WebsiteName", selectedCoupon.getWebsiteName());
				coupondata.put("ImageUrl", selectedCoupon.getImageUrl());
				coupondata.put("RedirectUrl", selectedCoupon.getRedirectUrl());
				coupondata.put("VerifiedDate", selectedCoupon.getVerifiedDate());
				coupondata.put("ExpiryDate", selectedCoupon.getExpiryDate());
			} catch(JSONException e) {
				e.printStackTrace();
			}
			// The coupon details travel inside the Wallet block, not in params.
			walletreq.put("CouponRequest", coupondata);

			serviceRequest = new JSONObject();
			serviceRequest.put("channel_info", channelreq);
			serviceRequest.put("device_info", devicereq);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user",userreq );
			serviceRequest.put("params", params);
			serviceRequest.put("Wallet", walletreq);
			serviceRequest.put("integrator_info", integrator_info);


			JSONObject req = new JSONObject();
			req.put("_service", "INTEGRATOR_INDEX");
			req.put("_version", "1.0");
			req.put("service_request", serviceRequest);
			DebugLog.log("service_request req " +req.toString());
			serviceRequest = req;
		} catch (JSONException e) {
			DebugLog.log( " jsonResponseMessage stage 1  "+ e);
			e.printStackTrace();
		}

		String requestBody = serviceRequest.toString();
		String URL = "";
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		String serverURL = sc.url;
		if(serverURL!=null)
		{
			URL = sc.url;
		}

		String[] signer = RequestSigner.sign(serviceRequest.toString());
		final String SECKEY=signer[2];
		final String SIGNATURE=signer[1];
		final String IV=signer[0];
		try
		{
			VolleyStringRequest request = new CouponSaveRequest(this,Request.Method.POST,
					URL,SECKEY, new SaveResponseListener(this), new SaveErrorListener(this), requestBody, SIGNATURE, IV);
			request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * context must be an Activity, because the OK handler and the show check cast it. OK logs a
	 * skip, opens the home (DashboardActivity) with COUPON_PARAM set to true and finishes this screen. Cancel only
	 * dismisses the dialog.
	 */
	public void showSkipDialog(final Context context, String title, String msg) {
		final Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
		dlg.setContentView(R.layout.skip_dailog_layout);
		TextView head = (TextView) dlg.findViewById(R.id.textView1);
		TextView msgText = (TextView) dlg.findViewById(R.id.textView2);

		head.setText(title);
		msgText.setText(msg);
		try {
			msgText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ImageView top =  (ImageView)dlg.findViewById(R.id.topIcon);
			top.setImageResource(R.drawable.offer_popup_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Button okButton = (Button) dlg.findViewById(R.id.okButton);
		Button cancelButton = (Button) dlg.findViewById(R.id.cancelBUtton);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();

				// A skip is logged with "NA" in place of a coupon code.
				trackCouponSelected("NA", "skipped");
				Intent i = new Intent(context, DashboardActivity.class);
				// DashboardActivity is opened with COUPON_PARAM set to true before this screen
				// finishes.
				i.putExtra(DashboardActivity.COUPON_PARAM, true);
				context.startActivity(i);
				((Activity)context).finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();
			}
		});
		// Not cancelable, so the back key and taps outside cannot dismiss it; only OK or Cancel
		// close the dialog.
		dlg.setCancelable(false);
		try {
			// The dialog is not shown while the activity is finishing, and a BadTokenException
			// from a dead window is caught rather than crashing.
			if (!((Activity) context).isFinishing()) {
				dlg.show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged on every resume, so each return to this screen counts as a separate screen view.
		AnalyticsTracker.getInstance(this).trackScreen("Coupon Duniya List");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Logs a "Coupon Selected" event with screen name, code and action; for example, screenId 1
	 * with ("NA", "skipped") sends Screen Name "Pay Success", Coupon Selected "NA", User Action
	 * "skipped".
	 */
	public void trackCouponSelected(String couponCode, String action) {
		try {
			Map<String, String> paramsMap = new HashMap<>();
			switch (screenId) {
				case 0:
					paramsMap.put("Screen Name", "No Coupon Selected");
					break;
				case 1:
					paramsMap.put("Screen Name", "Pay Success");
					break;
				case 2:
					paramsMap.put("Screen Name", "Gift Card Buy Completed");
					break;
			}
			paramsMap.put("Coupon Selected", couponCode);
			paramsMap.put("User Action", action);
			AnalyticsTracker.logEvent("Coupon Selected", paramsMap);
		} catch(Exception e) { }

	}

	@Override
	public void onBackPressed() {
		showSkipDialog(context, "Skip coupons!", context.getResources().getString(R.string.skip_coupon_msg));
	}
}
