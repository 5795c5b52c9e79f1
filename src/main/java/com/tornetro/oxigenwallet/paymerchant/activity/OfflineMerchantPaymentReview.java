/*
 * Shows an offline merchant's details from a MerchantGetterSetter passed in the "Obj" extra: a
 * banner image, optional offer text and the merchant's page in a WebView. onCreate must run
 * setupViews before loadWebView and trackShopInitiated, because both read the merchant field that
 * only setupViews assigns. sendOtpRequest builds a nested USER_CREATEOTP JSON request from the
 * session MDN and device data, signs it with RequestSigner, and queues a Volley POST whose outcome
 * goes to OtpResponseListener or OtpErrorListener. showMessageDialog shows a one-button dialog
 * that cannot be cancelled, and Back walks the WebView history before leaving.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.paymerchant.model.MerchantGetterSetter;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMerchantPaymentReview extends BaseActivity {
	Button generateOtpButton;
	TextView offerText, termAndConditionView;
	private WebView webView;
	ImageView banner;
	Context context = this;
	LinearLayout termsLayout;
	ActionBar actionBar;
	Boolean pendingFlag = false;
	MerchantGetterSetter merchant;
	UserSession session;

	/**
	 * Builds channel_info, device_info, transaction_info, user, otp_info and params under
	 * service_request, with _service and _version at the top, then signs and sends the result.
	 * Each group is filled in its own try, so a failing put drops only that group's keys and the
	 * request is still sent.
	 */
	final void sendOtpRequest() {
		String MDN = session.getMdn();

		// imei stays "" when the TelephonyManager call throws, for example a SecurityException
		// without the phone-state permission, and that "" is then sent as device_id.
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject user_Obj = new JSONObject();
		try {
			// The request is for the logged-in user identified by the session MDN, so session must
			// already be set, as onCreate does, before this runs.
			user_Obj.put("mdn", MDN);
			user_Obj.put("is_loggedin", "1");
			user_Obj.put("email", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject optObj = new JSONObject();
		try {

			optObj.put("type", "OFFLINE_MERCHANT");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject Txn_obj = new JSONObject();
		try {
			Txn_obj.put("time_stamp", "0");
			Txn_obj.put("request_id",
					RequestIdGenerator.generate(session.getMdn()));
			Txn_obj.put("txn_description", "Create OTP for mobile " + MDN);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject device_Obj = new JSONObject();
		try {
			device_Obj.put("device_os", "Android");
			// These device fields are taken from static fields on Splash rather than read here.
			device_Obj.put("device_os_version", Splash.androidVersion);
			device_Obj.put("device_id", imei);
			device_Obj.put("latitude", Splash.latitude);
			device_Obj.put("longitude", Splash.longitude);
			device_Obj.put("imei", Splash.imei);
			device_Obj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject channel_Obj = new JSONObject();
		try {
			channel_Obj.put("requester", "11");
			channel_Obj.put("instrument", "3");
			channel_Obj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject params_Obj = new JSONObject();
		try {
			params_Obj.put("param_1", "");
			params_Obj.put("param_2", "");
			params_Obj.put("param_3", "");
			params_Obj.put("param_4", "");
			params_Obj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channel_Obj);
			serviceRequestObj.put("device_info", device_Obj);
			serviceRequestObj.put("transaction_info", Txn_obj);
			serviceRequestObj.put("user", user_Obj);
			serviceRequestObj.put("otp_info", optObj);
			serviceRequestObj.put("params", params_Obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject finalObj = new JSONObject();
		try {
			finalObj.put("_service", "USER_CREATEOTP");
			finalObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			finalObj.put("service_request", serviceRequestObj);
		} catch (JSONException e) {
		}
		// The body sent must be the same text that is signed. finalObj is not changed between this
		// toString and the one passed to RequestSigner.sign.
		String finaldata = finalObj.toString();

		DebugLog.log("CREATE_USER", finalObj.toString());

		String SERVERURL = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);

		if (serverConfig.serverUrl != null) {
			SERVERURL = serverConfig.serverUrl;
		}

		
		String TAG;

		// sign returns at least three strings: elements 0 and 1 are headers and element 2 is the
		// request tag. OtpRequest receives them as header2 then header1, so keep that order if the
		// constructor call changes.
		String[] headers = RequestSigner.sign(finalObj.toString());

		String header1 = headers[0];

		String header2 = headers[1];
		TAG = headers[2];

		try {

			VolleyStringRequest volleyStringRequest = new OtpRequest(
					this, Request.Method.POST, SERVERURL, TAG,
					new OtpResponseListener(this), new OtpErrorListener(this), finaldata, header2, header1);
			// With a 180000 ms (three minute) timeout and 0 retries, the request is sent once and
			// reports to the error listener if no reply comes in time.
			volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Adding the request to the shared queue returns at once; the response or error
			// reaches the listeners later, on the main thread by Volley's default.
			ApplicationClass.getInstance().addToRequestQueue(volleyStringRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadWebView() {
		webView = (WebView) findViewById(R.id.onlineMerchantWebView);
		try {
			// showProgress is started here, and nothing in this method hides it; that is left to
			// code outside this method.
			showProgress();
			webView.setWebViewClient(new OfflineMerchantWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// LOAD_NO_CACHE makes every page load fetch from the network, while DOM storage,
			// database and app cache stay on for the page's own storage.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// The URL comes from merchant, so setupViews must have run first.
			webView.loadUrl(merchant.getOnlineMerchantURL());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void showMessageDialog(final Context mContext, final String message) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.transparentbg);

		dialog.setContentView(R.layout.dialog_custom_background);

		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);

		textView2.setText(message);
		try {
			View textView1 = dialog.findViewById(R.id.textView1);
			textView1.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		// The OK listener is given this activity, the message and the dialog's context, so what
		// happens on OK is decided in DialogOkClickListener.
		okButton.setOnClickListener(new DialogOkClickListener(this, message, mContext));
		// Back presses and outside taps do not close this dialog; only the OK button's listener
		// can.
		dialog.setCancelable(false);
		try {
			// Showing a dialog for a finishing activity throws BadTokenException, so it is skipped
			// then, and the catch covers a window that goes away in between. The cast requires
			// mContext to be an Activity; any other Context ends in the generic catch and no
			// dialog appears.
			if (!((Activity) mContext).isFinishing()) {
				dialog.show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void trackShopInitiated(MerchantGetterSetter merchant) {
		try {
			Map map = new HashMap<>();
			map.put("TimeSpent", getTimeSpent());
			map.put("Type", "Offline");
			// The "" + prefix turns a null merchant name into the text "null". Any exception, such
			// as a null merchant, only skips the event.
			map.put("Merchant Name", "" + merchant.getMerchantName());
			AnalyticsTracker.trackEvent("Shop Initiated", map);
		} catch (Exception e) {
			// Analytics failures are ignored
		}

	}

	/**
	 * Reads the merchant from the "Obj" extra and binds the banner, offer text and terms views.
	 * The lookups sit in separate try blocks, so a failure skips only its own step. The banner and
	 * listener steps at the end run outside them, so merchant, banner and generateOtpButton must
	 * have been found.
	 */
	public void setupViews() {
		try {
			merchant = (MerchantGetterSetter) getIntent().getSerializableExtra(
					"Obj");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			generateOtpButton = (Button) findViewById(R.id.genrateOtpButton);
			// The OTP button starts hidden, so the listener attached at the end only fires if
			// something makes the button visible.
			generateOtpButton.setVisibility(View.GONE);
			banner = (ImageView) findViewById(R.id.mobileBannere);
			offerText = (TextView) findViewById(R.id.offerMessage);
			try {
				// An empty message hides the offer text. A null message throws inside this try, is
				// logged, and leaves the view as the layout set it.
				if (merchant.getMessage().equalsIgnoreCase("")) {
					offerText.setVisibility(View.GONE);
				} else {
					offerText.setVisibility(View.VISIBLE);
					offerText.setText(merchant.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			termAndConditionView = (TextView) findViewById(R.id.termAndCondition);
			termsLayout = (LinearLayout) findViewById(R.id.termAndConditionLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			termsLayout.setBackgroundColor(context.getResources().getColor(
					R.color.white_color));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		String bannerUrl = merchant.getMobileBanner();

		// Picasso loads a non-empty banner URL asynchronously into the view. A null or ""
		// mobileBanner shows the white_bg drawable instead.
		if (!TextUtils.isEmpty(bannerUrl)) {
			Picasso.with(this).load(bannerUrl).into(banner);
		} else {
			banner.setImageResource(R.drawable.white_bg);
		}

		generateOtpButton.setOnClickListener(new GenerateOtpClickListener(
				this));
	}

	@Override
	public void onBackPressed() {
		// Back first steps through pages visited inside the WebView, and closes the activity only
		// when the WebView has no history left.
		if (webView.canGoBack()) {
			webView.goBack();

		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_merchant_review);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		trackScreenView("sv_shop_offline_detail");
		if (Build.VERSION.SDK_INT >= 9) {
			// Replaces the main thread's StrictMode policy with one that permits everything, so
			// disk and network work on the UI thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			// session is created before setupViews and before any OTP request reads the MDN; if
			// creation throws, it stays null.
			session = new UserSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The support action bar is hidden and the header set through setupHeader, titled
			// "Shop Details", is used instead.
			actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
			setupHeader(true, false, "Shop Details");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			setupViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This order matters: loadWebView and trackShopInitiated both read merchant, which
		// setupViews assigns.
		loadWebView();
		trackShopInitiated(merchant);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// "Merchant Details" is sent on every resume, unlike the sv_shop_offline_detail view
		// tracked once in onCreate.
		AnalyticsTracker.getInstance(this).trackScreen("Merchant Details");
	}

}
