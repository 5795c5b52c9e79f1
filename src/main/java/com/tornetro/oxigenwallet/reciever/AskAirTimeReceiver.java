/*
 * Shows an incoming ask-airtime link request and lets the user approve or decline it, using signed
 * JSON calls to the configured service URL. onCreate reads the "wholeString" intent extra as JSON
 * and takes amount, code and metadata either from details.link or from the top level. It stores
 * the code in extraD, fills the views, and asks for link details when metadata is non-empty.
 * processLink, rejectLink and getMetaDataDetail all send extraD as link_code, so they rely on
 * onCreate having parsed it first. Each request builder wraps channel, device, transaction, user
 * and params blocks in one envelope, signs it with RequestSigner and queues a Volley POST whose
 * listeners receive this activity.
 */
package com.tornetro.oxigenwallet.reciever;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.crypto.WalletCrypto;
import com.tornetro.oxigenwallet.models.MetaDataInfo;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AskAirTimeReceiver extends BaseActivity {
	/**
	 * Set to this activity in onCreate before any other setup. ServerConfig.load, resource
	 * lookups, typefaces and the action bar styler all read it.
	 */
	Context context;
	/**
	 * Created in onCreate and created again in fetchLinkDetails. Every request takes user.mdn and
	 * the request_id seed from its getMdn().
	 */
	UserSession userSession;
	ImageView photoView, roundIconView, uploadedImageView, videoThumbnailView,
			userMsgImageView, audioPersonImageView;
	TextView transTypeView, userNameView, amount2, userMsgView, headerText;
	Button skipButton, approvedButton;
	RelativeLayout addToFavouriteBtn, msgContainer, uploadContainer,
			audioContainer2;
	FrameLayout videoFrame;
	ImageButton playButton, audioPlay;
	VideoView videoView;
	/**
	 * Read from the boolean extra "linkFlag", and false when the extra is absent.
	 */
	boolean isAskMoney;
	/**
	 * Assigned only when the "rowIndex" extra is present, otherwise it stays null.
	 */
	String rowIndex;
	String social;
	ProgressBar progressBar;
	/**
	 * extraD holds the link code parsed from wholeString and is null if parsing failed before it.
	 * extraE holds the decrypted walletID preference, and extraF holds the "socials" extra.
	 * metadata stays "" unless parsing reaches it, and a non-empty value is what triggers
	 * fetchLinkDetails.
	 */
	String extraD, extraE, lastStatus = "", noteText = "", lastError = "",
			mobLayout = "", extraF, extraG, linkCode = "", defaultFlags,
			metadata = "", wholeString = "", extraText, extraValue;
	String[] extraK, extraL, extraM, extraN, extraO;
	/**
	 * Holds the parsed wholeString. It stays null when wholeString is not valid JSON, for example
	 * the default "".
	 */
	JSONObject detailsJson = null;
	JSONObject responseJson = null;
	MetaDataInfo firstMetaData, secondMetaData;

	@SuppressLint("HandlerLeak")
	Handler firstHandler = new FirstHandler(this);
	Handler secondHandler = new SecondHandler(this);
	Handler thirdHandler = new ThirdHandler(this);
	Handler fourthHandler = new FourthHandler(this);
	Handler fifthHandler = new FifthHandler(this);

	@SuppressLint("HandlerLeak")
	Handler sixthHandler = new SixthHandler(this);

	/**
	 * Removes every "amp;" in the string, not only after '&'. For example "a&amp;b" becomes "a&b",
	 * and "campamp;x" becomes "campx".
	 */
	final String cleanAmp(String kmp) {
		// A null kmp throws NullPointerException, because replace is called on it directly.
		return kmp.replace("amp;", "");
	}

	/**
	 * Sends SOLVALIX_PROCESSLINK for the link code held in extraD. That code is set only when
	 * onCreate parsed wholeString. progressBar must already be assigned by setupActionBar.
	 */
	final void processLink() {
		// The bar is shown before the request is built, and nothing in this method hides it again,
		// even when sending fails.
		progressBar.setVisibility(View.VISIBLE);

		TelephonyManager telephonyManager;
		String deviceId = "";

		// If getDeviceId throws, for example without phone-state permission, deviceId stays "" and
		// the request is still built and sent.
		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/**
		 * Creating request for Process Link
		 */

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			// time_stamp is always the fixed "0". request_id comes from RequestIdGenerator seeded
			// with the user's MDN.
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",
					RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Get User Information for mobile "
					+ userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			// These Splash static values are read at call time, so they carry whatever Splash last
			// stored.
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channelInfo = new JSONObject();
		try {
			// All four request builders in this class send the same three channel values.
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// If extraD is null because wholeString failed to parse, JSONObject.put with a null value
		// removes the key. The request then goes out with no link_code at all.
		JSONObject solvalix = new JSONObject();
		try {
			solvalix.put("link_code", extraD);
			solvalix.put("service_type", "ASK_AIRTIME");
			solvalix.put("service", "");
			solvalix.put("service_number", "");
			solvalix.put("region", "");
			solvalix.put("operator", "");
			solvalix.put("vas_type", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Five empty params are sent in every request built here.
		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("solvalix", solvalix);
			serviceRequest.put("params", params);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The envelope names the operation in _service, fixes _version at "1.0" and nests every
		// block under service_request.
		JSONObject request1 = new JSONObject();
		try {
			request1.put("_service", "SOLVALIX_PROCESSLINK");
			request1.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			request1.put("service_request", serviceRequest);
		} catch (JSONException e1) {

		}

		// The unsigned JSON is logged before signing.
		DebugLog.log("SOLVALIX_PROCESSLINK", request1.toString());

		String request = request1.toString();
		String url = "";

		// Config is loaded fresh on each call. If serviceUrl is null, url stays "" and the request
		// is still queued.
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serviceUrl != null) {
			url = sc.serviceUrl;
		}

		// sign returns three strings: index 0 is the request string, 1 is the signature and 2 is
		// the encrypted key. All three go to the request object, along with the plain JSON in
		// request.
		String[] payload = RequestSigner.sign(request1.toString());
		String requestString = payload[0];
		String signature = payload[1];
		String encryptedKey = payload[2];

		try {

			VolleyStringRequest sr = new ProcessLinkRequest(this, Request.Method.POST,
					url, encryptedKey, new ProcessLinkResponseListener(this),
					new ProcessLinkErrorListener(this), request, signature, requestString);

			// Gives one attempt with a 250000 ms timeout (250 s) and zero retries. The backoff
			// multiplier therefore never takes effect.
			sr.setRetryPolicy(new DefaultRetryPolicy(250000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Any exception from building or queueing the request is printed, and no request goes
			// out. The progress bar stays visible in that case.
			ApplicationClass.getInstance().addToRequestQueue(sr);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Sends SOLVALIX_REJECTLINK. Unlike process-link, the solvalix block carries only link_code,
	 * with no service_type or other fields.
	 */
	final void rejectLink() {
		// Same spinner behaviour as processLink: it is shown here and not hidden by this method.
		progressBar.setVisibility(View.VISIBLE);
		TelephonyManager telephonyManager;
		String deviceId = "";

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/**
		 * Creating request for Reject Link
		 */

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",
					RequestIdGenerator.generate(userSession.getMdn()));
			// Unlike the other builders, the description is a fixed text with no MDN appended.
			transactionInfo.put("txn_description", "Transaction rejected");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject solvalix = new JSONObject();
		try {
			// A null extraD drops link_code from the block here too, because put with a null value
			// removes the key.
			solvalix.put("link_code", extraD);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("solvalix", solvalix);
			serviceRequest.put("params", params);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject request1 = new JSONObject();
		try {
			// The operation name is the only part of the envelope that differs from processLink's.
			request1.put("_service", "SOLVALIX_REJECTLINK");
			request1.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			request1.put("service_request", serviceRequest);
		} catch (JSONException e1) {

		}

		DebugLog.log("SOLVALIX_REJECTLINK", request1.toString());

		String request = request1.toString();
		String url = "";

		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serviceUrl != null) {
			url = sc.serviceUrl;
		}

		String[] payload = RequestSigner.sign(request1.toString());
		String requestString = payload[0];
		String signature = payload[1];
		String encryptedKey = payload[2];

		try {

			// The reject response and error listeners get this activity, so they can act on its
			// views once the call finishes.
			VolleyStringRequest sr = new RejectLinkRequest(this, Request.Method.POST, url,
					encryptedKey, new RejectLinkResponseListener(this), new RejectLinkErrorListener(this),
					request, signature, requestString);
			sr.setRetryPolicy(new DefaultRetryPolicy(250000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(sr);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Sends SOLVALIX_GETMETADATADETAIL with the same solvalix block as processLink.
	 * imageIdentifier is not put into the request. It goes only to the response listener.
	 */
	final void getMetaDataDetail(final String imageIdentifier) {
		// Shown before the request, as in the other builders.
		progressBar.setVisibility(View.VISIBLE);
		TelephonyManager telephonyManager;
		String deviceId = "";

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/**
		 * Creating request for GetMetaDataDetail
		 */

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",
					RequestIdGenerator.generate(userSession.getMdn()));
			transactionInfo.put("txn_description", "Get User Information for mobile "
					+ userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// This block is identical to processLink's, with link_code from extraD and service_type
		// ASK_AIRTIME.
		JSONObject solvalix = new JSONObject();
		try {
			solvalix.put("link_code", extraD);
			solvalix.put("service_type", "ASK_AIRTIME");
			solvalix.put("service", "");
			solvalix.put("service_number", "");
			solvalix.put("region", "");
			solvalix.put("operator", "");
			solvalix.put("vas_type", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", user);
			serviceRequest.put("solvalix", solvalix);
			serviceRequest.put("params", params);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject request1 = new JSONObject();
		try {
			// Only this operation name and the listener wiring distinguish this request from
			// processLink.
			request1.put("_service", "SOLVALIX_GETMETADATADETAIL");
			request1.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			request1.put("service_request", serviceRequest);
		} catch (JSONException e1) {

		}

		// The log entry uses the "SOLVALIX_PROCESSLINK" tag even though the operation is
		// SOLVALIX_GETMETADATADETAIL, so filtering logs by tag shows both calls together.
		DebugLog.log("SOLVALIX_PROCESSLINK", request1.toString());

		String request = request1.toString();
		String url = "";

		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serviceUrl != null) {
			url = sc.serviceUrl;
		}

		String[] payload = RequestSigner.sign(request1.toString());
		String requestString = payload[0];
		String signature = payload[1];
		String encryptedKey = payload[2];

		try {

			// imageIdentifier reaches the response listener here, together with this activity.
			VolleyStringRequest sr = new MetaDataDetailRequest(this, Request.Method.POST,
					url, encryptedKey, new MetaDataDetailResponseListener(this,
							imageIdentifier), new MetaDataDetailErrorListener(this), request,
					signature, requestString);
			// Gives one attempt with a 250 s timeout and no retries.
			sr.setRetryPolicy(new DefaultRetryPolicy(250000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(sr);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Shows the progress bar only when it is GONE; an INVISIBLE bar is left unchanged. Then starts
	 * a LoadingThread that holds this activity, and requires progressBar to be assigned by
	 * setupActionBar.
	 */
	public void startLoading() {
		if (progressBar.getVisibility() == View.GONE) {
			progressBar.setVisibility(View.VISIBLE);
		}

		new LoadingThread(this).start();
	}

	/**
	 * Sends SOLVALIX_GETLINKDETAIL for the given code. The local linkCode hides the field of the
	 * same name, and the field is not changed. userSession is rebuilt here before the MDN is read.
	 */
	public void fetchLinkDetails(String field) {
		progressBar.setVisibility(View.VISIBLE);
		// Rebuilding the session here means the MDN is read fresh even when this method is called
		// apart from onCreate.
		userSession = new UserSession(context);
		final String linkCode = field;

		TelephonyManager telephonyManager;
		String deviceId = "";

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/**
		 * Creating request for Get Link Detail
		 */

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			transactionInfo.put("request_id",
					RequestIdGenerator.generate(userSession.getMdn()));
			// There is no space before the MDN, so an MDN of 12345 gives "Get User info for
			// mobile12345".
			transactionInfo.put("txn_description", "Get User info for mobile"
					+ userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject solvalix = new JSONObject();
		try {
			// link_code is the argument passed in, not extraD. A null argument removes the key,
			// because put with a null value removes it.
			solvalix.put("link_code", linkCode);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject params = new JSONObject();
		try {
			params.put("param_1", "");
			params.put("param_2", "");
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			// Here "solvalix" is put before "user", the reverse of the other calls. JSONObject
			// key order is not guaranteed either way.
			serviceRequest.put("solvalix", solvalix);
			serviceRequest.put("user", user);
			serviceRequest.put("params", params);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject request1 = new JSONObject();
		try {
			request1.put("_service", "SOLVALIX_GETLINKDETAIL");
			request1.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			request1.put("service_request", serviceRequest);
		} catch (JSONException e1) {

		}

		DebugLog.log("SOLVALIX_GETLINKDETAIL", request1.toString());

		String request = request1.toString();
		String url = "";

		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serviceUrl != null) {
			url = sc.serviceUrl;
		}

		String[] payload = RequestSigner.sign(request1.toString());
		String requestString = payload[0];
		String signature = payload[1];
		String encryptedKey = payload[2];

		try {

			VolleyStringRequest sr = new LinkDetailRequest(this, Request.Method.POST,
					url, encryptedKey, new LinkDetailResponseListener(this), new LinkDetailErrorListener(this),
					request, signature, requestString);

			// This call gets 180000 ms (180 s) with no retries, shorter than the 250 s the other
			// three requests use.
			sr.setRetryPolicy(new DefaultRetryPolicy(180000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(sr);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the progress bar and starts a DownloadThread with the URL and media type exactly as
	 * passed. The final copies change nothing about the values.
	 */
	public void startDownload(String urlStr, String type) {
		progressBar.setVisibility(View.VISIBLE);
		final String convertedUrl = urlStr;
		final String typeMediaContent = type;
		new DownloadThread(this, convertedUrl, typeMediaContent).start();
	}

	public MetaDataInfo parseThumbnail(String object) {
		MetaDataInfo metaData = new MetaDataInfo();
		String urlStr = "";

		try {
			JSONArray metaDataJsonArray = new JSONArray(object);

			if (metaDataJsonArray.length() > 0) {

				for (int index = 0; index < metaDataJsonArray.length(); index++) {
					JSONObject obj = metaDataJsonArray.getJSONObject(index);
					JSONObject obj2 = obj.getJSONObject("@attributes");
					String format = obj2.getString("format");
					if (format.equalsIgnoreCase("thumbnail")) {
						urlStr = metaDataJsonArray.getJSONObject(index)
								.getString("@value");
						metaData.setUrl(urlStr);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return metaData;
	}

	/**
	 * Must run after setContentView, because progressBar is looked up in the activity layout
	 * rather than in the action bar. onCreate also needs context set first, since ActionBarStyler
	 * is built from it.
	 */
	public void setupActionBar() {

		ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).apply(actionBar);

		RelativeLayout header = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		// Every request method and startLoading dereference this bar, so they all depend on this
		// assignment having run.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		header.setBackgroundColor(Color.parseColor("#ffffff"));
		ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackArrowClickListener(this));

		skipButton = (Button) actionBar.getCustomView().findViewById(
				R.id.skipButton);
		// The action bar's skip button is relabelled "DECLINE" and wired to DeclineClickListener
		// with this activity.
		skipButton.setText("DECLINE");
		skipButton.setVisibility(View.VISIBLE);
		skipButton.setOnClickListener(new DeclineClickListener(this));

		TextView title = (TextView) actionBar.getCustomView().findViewById(
				R.id.title);

		String titleVal;

		// If the title string resource is missing, the exception is printed and the title keeps
		// whatever text the styled action bar already had.
		try {

			titleVal = context.getResources().getString(
					R.string.transDeatiltitle);

			title.setText(titleVal);
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

	}

	/**
	 * The order matters. The layout is set first, then context and userSession, then
	 * setupActionBar, then the view lookups. Intent extras and the wholeString JSON are read only
	 * after all views exist, because their values are written straight into those views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Relaxes the thread policy so disk and network calls on the main thread are not flagged.
		// On every API level this app can run on, the SDK check is true.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		context = this;
		userSession = new UserSession(context);
		setupActionBar();

		headerText = (TextView) findViewById(R.id.headerText);
		photoView = (ImageView) findViewById(R.id.image);
		roundIconView = (ImageView) findViewById(R.id.roundIcon);
		transTypeView = (TextView) findViewById(R.id.transType);
		userNameView = (TextView) findViewById(R.id.userName);
		amount2 = (TextView) findViewById(R.id.amount);
		msgContainer = (RelativeLayout) findViewById(R.id.msgContainer);
		userMsgImageView = (ImageView) findViewById(R.id.userMsgImage);
		userMsgView = (TextView) findViewById(R.id.userMsg);
		uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
		uploadedImageView = (ImageView) findViewById(R.id.uploadedImage);
		videoFrame = (FrameLayout) findViewById(R.id.video_frame);
		videoThumbnailView = (ImageView) findViewById(R.id.videoThumbnail);
		audioPlay = (ImageButton) findViewById(R.id.audioPlay);
		audioContainer2 = (RelativeLayout) findViewById(R.id.audioContainer);
		audioPersonImageView = (ImageView) findViewById(R.id.audioPersonImage);
		addToFavouriteBtn = (RelativeLayout) findViewById(R.id.addToFavouriteBtn);
		addToFavouriteBtn.setVisibility(View.GONE);
		approvedButton = (Button) findViewById(R.id.approvedButton);
		msgContainer.setVisibility(View.GONE);
		videoView = (VideoView) findViewById(R.id.uploadVideo);
		playButton = (ImageButton) findViewById(R.id.play_button);
		String transType = "";
		String subText = "";
		String extra3 = "";

		// Both values are fixed here and do not depend on the intent.
		extraG = "1";
		defaultFlags = "4";

		final Intent intent = this.getIntent();
		isAskMoney = intent.getBooleanExtra("linkFlag", false);
		if (intent.getStringExtra("social") != null) {
			social = intent.getStringExtra("social");
		}
		// If the extra is absent, wholeString stays "". The JSONObject constructor below then
		// throws, and the code, amount and metadata stay unset.
		if (intent.getStringExtra("wholeString") != null) {
			wholeString = intent.getStringExtra("wholeString");
		}

		String amount = "";
		// Passes the stored walletID preference to WalletCrypto.decrypt with the literal key
		// argument shown. Any exception is printed and leaves extraE null.
		try {
			extraE = WalletCrypto.decrypt(
					PreferenceManager.getDefaultSharedPreferences(
							getApplicationContext()).getString("walletID", ""),
					"OXIGEN");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Two shapes are accepted: amount, code and metadata under details.link, or the same
			// keys at the top level. A missing key throws partway through, and fields read before
			// it keep their values. For example, a nested payload with no metadata still sets
			// amount and extraD, but metadata stays "" and no link detail is fetched.
			detailsJson = new JSONObject(wholeString);
			if (detailsJson.has("details")) {
				amount = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("amount");
				extraD = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("code");
				metadata = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("metadata");
			} else {
				amount = detailsJson.getString("amount");
				extraD = detailsJson.getString("code");
				metadata = detailsJson.getString("metadata");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (intent.getStringExtra("socials") != null) {
			extraF = intent.getStringExtra("socials");
		}
		if (intent.getStringExtra("mainHeading") != null) {
			transType = intent.getStringExtra("mainHeading");
		}
		if (intent.getStringExtra("subHeading") != null) {
			subText = intent.getStringExtra("subHeading");
		}
		if (intent.getStringExtra("channel") != null) {
			extra3 = intent.getStringExtra("channel");
		}

		if (intent.getStringExtra("rowIndex") != null) {
			rowIndex = intent.getStringExtra("rowIndex");
		}

		// The photo is loaded only when the URL is neither null nor empty. Picasso crops it to a
		// circle and shows select_friend_bg while loading and on error.
		final String urlStr = intent.getStringExtra("photoUrl");

		if (!TextUtils.isEmpty(urlStr)) {

			Picasso.with(this).load(urlStr)
					.transform(new CircleTransform())
					.placeholder(R.drawable.select_friend_bg)
					.error(R.drawable.select_friend_bg)
					.into(photoView);
		}

		if (transType != null) {
			transTypeView.setText(transType);
		}
		if (subText != null) {
			userNameView.setText(subText);

		}
		// If parsing failed, amount is still "" and the amount view is cleared.
		if (amount != null) {
			amount2.setText(amount);
		}
		
		// All five typeface calls share one try block. If one throws, the calls after it are
		// skipped and those views keep their default typeface.
		try {
			userNameView.setTypeface(userSession
					.getTextTypeface(context));
			amount2.setTypeface(userSession.getAmountTypeface(
					context));
			userMsgView.setTypeface(userSession
					.getTextTypeface(context));
			headerText.setTypeface(userSession
					.getTextTypeface(context));
			transTypeView.setTypeface(userSession.getTextTypeface(
					context));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The "channel" extra chooses the round icon, and "" is passed when the extra is absent.
		userSession.setChannelIcon(extra3, roundIconView, context);		
		// This is the only network request onCreate starts. With empty metadata the screen shows
		// only what came in the intent.
		if (!metadata.equals("")) {
			fetchLinkDetails(extraD);
		}
		
		// The approve listener is attached last, after every view has been filled.
		approvedButton.setOnClickListener(new ApproveClickListener(this));
	}		
	/**
	 * The screen is tracked on every resume, not only on first creation, so returning from another
	 * screen counts again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Ask Airtime Receiver");

	}

}
