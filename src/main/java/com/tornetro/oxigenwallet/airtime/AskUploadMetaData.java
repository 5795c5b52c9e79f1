/*
 * Lets the user attach an optional text message, photo, video or audio clip to an airtime request
 * for one recipient, then drives signed JSON service calls and multipart uploads before opening
 * the confirmation screen. onCreate copies the recipient, channel and amount details from the
 * launching Intent into fields that the request builders read later. setupActionBar supplies the
 * progress bar those builders show, so both must run before any request is built. The five request
 * builders share one JSON envelope, sign its text with RequestSigner and queue it on the
 * application's Volley queue, each with listener objects that are given this activity. Upload form
 * values pass through paramValues, which parseParams fills and the multipart methods read by
 * index, while onActivityResult sets photoPath, videoPath and audioPath.
 */
package com.tornetro.oxigenwallet.airtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.core.XmlParser;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.crypto.WalletCrypto;
import com.tornetro.oxigenwallet.sendmoney.SendMoneyConfirmation;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("HandlerLeak")
public class AskUploadMetaData extends BaseActivity {

	/**
	 * Set to this activity in onCreate; the request builders pass it to UserSession and
	 * ServerConfig, so it is null until onCreate has run.
	 */
	Context context;
	/**
	 * Forwarded unchanged as the "fullUrl" extra by openConfirmation.
	 */
	public String fullUrl;
	/**
	 * socialChannel has no default and is set only in onCreate from socialFlag. updateSolvalixLink
	 * and askAirtime call equalsIgnoreCase on it, so they need onCreate to have run first.
	 * recipientNumber comes from the "socailID" extra, and recipientName and userName both come
	 * from the "name" extra.
	 */
	String link = "", hasMessageFlag = "", isContactFlag = "", socialChannel, photoUrlExtra = "",
			walletId = "", recipientName = "", recipientNumber = "", serviceNumber = "",
			userName = "", amount = "", expires = "";
	/**
	 * Names of upload form fields held as fields. The multipart builders below write their field
	 * names as string literals.
	 */
	String linkText = "", fileKey = "file", timestampKey = "timestamp", tagsKey = "tags", apiKeyKey = "api_key",
			publicIdKey = "public_id", signatureKey = "signature", transformationKey = "transformation",
			successRedirectKey = "success_action_redirect", aclKey = "acl",
			policyKey = "policy", awsKeyIdKey = "AWSAccessKeyId", keyKey = "key", linkCode = "";
	/**
	 * operator, region and the amount field come from the "inputArray" extra. updateSolvalixLink
	 * parses amount as an int, and askAirtime and updateSolvalixLink turn operator and region into
	 * codes through CryptoHelper.
	 */
	String operator = "", region = "", isAskMoney = "", transactionType = "";
	/**
	 * Created empty in onCreate and refilled by parseParams in the order the XML children appear.
	 * postMultipartUpload and uploadToCloudinary read indexes 0 to 5, so the list must hold at
	 * least six entries before either runs. The meaning of each index depends on which of those
	 * two methods reads it.
	 */
	ArrayList<String> paramValues;
	EditText messageBody;
	ImageButton msgButton, pictureButton, videoButton, audioButton, crossMsgButton;
	private ImageButton crossVideoButton;
	private ImageButton crossImageButton;
	private ImageButton playButton;
	private ImageButton audioPlayButton;
	private ImageButton crossAudioButton;
	RelativeLayout uploadContainer, audioContainer;
	GridView gridView;
	Button okButton;
	/**
	 * Static, so any value it holds is shared by every instance of this activity rather than owned
	 * by one screen.
	 */
	static Uri[] mediaUris = null;
	MediaController mediaController;
	int socialFlag;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. A result
	 * arriving with any other code falls through the switch untouched.
	 */
	public final int requestVideo = 101, requestPhoto = 102, requestAudio = 103;
	/**
	 * Start empty. onActivityResult sets them, and openConfirmation forwards a path only while its
	 * preview container is visible.
	 */
	String photoPath = "", videoPath = "", audioPath = "";
	ImageView uploadedImage, videoThumbnail, audioPersonImage, personImage;
	FrameLayout videoFrame;
	private VideoView uploadVideo;
	SeekBar seekBar;
	TextView audioTextView, tvCurrentTime, endTimeView;
	ProgressBar progressBar;
	ActionBar actionBar;
	/**
	 * new Handler() with no argument binds to the looper of the thread that constructs the
	 * activity instance.
	 */
	private Handler handler = new Handler();

	UserSession walletHelper;
	/**
	 * Starts as an empty array in onCreate. askAirtime adds it under "metadata" only when it has
	 * at least one element, so an empty array leaves the key out entirely.
	 */
	JSONArray metadataArray;
	JSONObject payloadObject;
	String photoUrl = "";
	Cursor cursor = null;
	/**
	 * These strings are passed to the confirmation screen as extras exactly as they are held here,
	 * empty if nothing has assigned them.
	 */
	String reqGenerateLinkXml = "", reqUpdateLinkXml = "", sendSocialXml = "";
	String responseCode = "", responseDesc = "", metadataType = "", uploadUrl = "", cloudName = "",
			uploadResponse = "";

	/**
	 * Parallel result arrays. Where they are filled together, equal indexes are meant to describe
	 * the same item.
	 */
	String[] statusCodes;
	String[] statusMessages;
	String[] linkCodes;
	String[] linkUrls;
	String[] uploadUrls;
	String[] metadataTypes;
	String[] resourceUrls;
	String[] resourceTypes;
	String[] descriptions;
	String[] transactionIds;
	String[] expiryDates;
	String[] recipientIds;
	String[] recipientNames;
	String[] galleryImagePaths;

	/**
	 * Boxed Booleans. Comparing two of them with == tests object identity rather than value; the
	 * literal initialisers here share the cached Boolean.TRUE and FALSE objects.
	 */
	Boolean isLinkCreated = false;
	Boolean canAddPhoto = true;
	Boolean canAddVideo = true;
	Boolean canAddAudio = true;

	/**
	 * Each handler is built during field initialisation with a reference to this activity, before
	 * onCreate has run, so none of the views exist yet at construction time.
	 */
	Handler workerHandler = new WorkerHandler(this);
	Handler uploadHandler = new UploadHandler(this);
	Handler uploadProgressHandler = new UploadProgressHandler(this);
	Handler videoHandler = new VideoHandler(this);
	Handler audioHandler = new AudioHandler(this);
	Handler msgHandler = new MsgHandler(this);
	Handler contactHandler = new ContactHandler(this);
	Handler urlHandler = new UrlHandler(this);
	Handler syncHandler = new SyncHandler(this);
	Handler cloudHandler = new CloudHandler(this);
	Handler talktimeHandler = new TalktimeHandler(this);
	Handler sendHandler = new SendHandler(this);
	Handler metadataHandler = new MetadataHandler(this);
	Handler galleryHandler = new GalleryHandler(this);
	Handler refreshHandler = new RefreshHandler(this);


	/**
	 * Starts a new thread for every call, so two calls run two WorkerRunnable instances at once.
	 * The catch only covers failure to create or start the thread; errors inside run() are not
	 * seen here.
	 */
	final void startWorker() {
		try {
			new Thread(new WorkerRunnable(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Requests a new solvalix link code (SOLVALIX_CREATELINK)
	 */
	final void createSolvalixLink() {
		// The progress bar stays visible and the message box disabled until the response or error
		// listener changes them; onBackPressed ignores Back while the bar is visible.
		progressBar.setVisibility(View.VISIBLE);
		messageBody.setEnabled(false);
		// A fresh UserSession is made for each request, and getMdn supplies the user's number for
		// both the user block and the request id.
		walletHelper = new UserSession(context);

		String imeiNumber = "";
		try {
			// getDeviceId can throw, for example without the phone-state permission, which leaves
			// imeiNumber as "". If it returns null instead, org.json's put with a null value
			// removes the key, so "device_id" is then left out of device_info.
			TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Making user details JSONObject
		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject txninfo = new JSONObject();
		try {
			// time_stamp is the literal "0" in all five request builders. The per-request
			// uniqueness comes from request_id, which RequestIdGenerator derives from the mdn.
			txninfo.put("time_stamp", "0");
			txninfo.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
			txninfo.put("txn_description", "Generate unique code for solvalix transaction");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Making device details JSONObject
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", imeiNumber);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making channel details JSONObject
		JSONObject channelObj = new JSONObject();
		try {
			// The requester, instrument and channel_instance_id values are the same constants in
			// all five request builders.
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making request details JSONObject
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("type", "request");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making paramers JSONObject
		JSONObject paramObj = new JSONObject();
		try {
			// param_1 to param_5 are sent as empty strings in all five request builders.
			paramObj.put("param_1", "");
			paramObj.put("param_2", "");
			paramObj.put("param_3", "");
			paramObj.put("param_4", "");
			paramObj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding all the related JSONObject to the main JSONObject
		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", txninfo);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("solvalix", requestObj);
			serviceRequestObj.put("params", paramObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Final envelope shape: {"_service", "_version", "service_request": {channel_info,
		// device_info, transaction_info, user, solvalix, params}}. The catch blocks above only
		// skip the key whose put failed, so the request is still sent with that part missing.
		JSONObject mobillyObj = new JSONObject();
		try {
			mobillyObj.put("_service", "SOLVALIX_CREATELINK");
			mobillyObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An exception here is dropped silently, which would send an envelope without
		// service_request.
		try {
			mobillyObj.put("service_request", serviceRequestObj);
		} catch (JSONException e1) {
		}

		// Logs the complete request body, including device details and the mdn.
		DebugLog.log("SOLVALIX_CREATELINK", mobillyObj.toString());
		String finalRequest = mobillyObj.toString();
		String url = "";
		// If serviceUrl is null, url stays "" and the request is still built and queued with an
		// empty URL.
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);
		if (serverConfig.serviceUrl != null) {
			url = serverConfig.serviceUrl;
		}
		// sign returns three strings: [0] request id, [1] signature, [2] summary. It signs a fresh
		// toString() of the same unchanged object, so the signed text equals finalRequest.
		// Changing mobillyObj between these two calls would make the signature cover text other
		// than the body.
		String[] requestDetails = RequestSigner.sign(mobillyObj.toString());
		String requestId = requestDetails[0];
		final String signature = requestDetails[1];
		final String summary = requestDetails[2];
		try {
			VolleyStringRequest userRequest = new CreateLinkRequest(this,
					Request.Method.POST, url, summary,
					new CreateLinkResponseListener(this),
					new CreateLinkErrorListener(this),
					finalRequest, signature, requestId);
			// DefaultRetryPolicy(180000 ms timeout, 0 retries, backoff 1.0). 3 * 60 * 1000 gives
			// three minutes, and with zero retries a POST that times out is reported to the error
			// listener instead of being sent again.
			userRequest.setRetryPolicy(new DefaultRetryPolicy(
					3 * 60 * 1000,
					0,
					1.0f));
			// Queued on the application-wide Volley queue. The method returns at once, and the
			// result reaches this activity only through the listener objects.
			ApplicationClass.getInstance().addToRequestQueue(userRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Updates the generated link with the transaction details (SOLVALIX_UPDATELINK)
	 */
	final void updateSolvalixLink() {
		// Same request pattern as createSolvalixLink: show progress, lock the message box, build,
		// sign, queue.
		progressBar.setVisibility(View.VISIBLE);
		messageBody.setEnabled(false);
		String channelName = "", recipientId = "";
		walletHelper = new UserSession(context);

		// Maps the operator and region names to codes. askAirtime uses the same codes for its
		// "operator" and "region" fields.
		CryptoHelper Encoder = new CryptoHelper();
		// &#x2A; is the numeric character reference for an asterisk, kept in that form inside the
		// link text.
		linkText = "ETOP&#x2A;"
				+ Encoder.getOperatorCode(operator)
				+ "&#x2A;"
				+ Encoder.getRegionCode(region)
				+ "~"
				+ serviceNumber;

		// Checking whether recipients Social Media details are "twitter" or "Facebook"
		if (socialChannel.equalsIgnoreCase("fb") || socialChannel.equalsIgnoreCase("twitter")) {
			channelName = socialChannel;
		} else {
			channelName = "mobile";
		}

		// isContactFlag is kept on the activity as "1" for the contact channel and "0" for all
		// others.
		if (socialChannel.equalsIgnoreCase("contact")) {
			isContactFlag = "1";
		} else {
			isContactFlag = "0";
		}

		// hasMessageFlag is "0" only when the trimmed message is empty and none of the photo,
		// video or audio containers is visible. A visible attachment alone makes it "1".
		if (TextUtils.isEmpty(messageBody.getText().toString().trim())
				&& uploadContainer.getVisibility() != View.VISIBLE
				&& videoFrame.getVisibility() != View.VISIBLE
				&& audioContainer.getVisibility() != View.VISIBLE) {
			hasMessageFlag = "0";
		} else {
			hasMessageFlag = "1";
		}

		// Formatting the recepientsId value based on social media
		if (socialChannel.equalsIgnoreCase("whatsapp")) {
			// Channel prefix plus underscore. For example, recipientNumber N on whatsapp gives
			// "whatsapp_N".
			recipientId = "whatsapp" + "_" + recipientNumber;
		} else if (socialChannel.equalsIgnoreCase("email")) {
			recipientId = "email" + "_" + recipientNumber;
		} else if (socialChannel.equalsIgnoreCase("contact")) {
			// For a contact, N becomes "mobile_91N", and recipientName is replaced by the number,
			// so later screens show the number instead of the name.
			recipientId = "mobile" + "_" + "91" + recipientNumber;
			recipientName = recipientNumber;
		} else if (socialChannel.equalsIgnoreCase("twitter")) {
			recipientId = "twitter" + "_" + recipientNumber;
			recipientName = recipientNumber;
		} else {
			// Covers "fb" and any other channel: the number is sent without a prefix.
			recipientId = recipientNumber;
		}

		// Contacts are sent on the "mobile" channel
		String socialChannelName = socialChannel.equalsIgnoreCase("contact") ? "mobile" : socialChannel;
		int transferType = 0;
		// amount must be a whole-number string. Something like "" or "50.5" makes parseInt throw
		// NumberFormatException, which this method does not catch, so nothing is queued. Nonzero
		// values are scaled by 100, for example "50" becomes 5000 in the "amount" field.
		transferType = Integer.parseInt(amount);
		if (transferType != 0) {
			transferType = transferType * 100;
		}
		// Getting DeviceID Value
		String imeiNumber = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (serviceNumber != null && operator != null) {
		}
		// Making user details JSONObject
		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject txninfo = new JSONObject();
		try {
			txninfo.put("time_stamp", "0");
			txninfo.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
			txninfo.put("txn_description", "Update transaction detail with unique code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Making device details JSONObject
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", imeiNumber);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making channel details JSONObject
		JSONObject channelObj = new JSONObject();
		try {
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making request details JSONObject
		JSONObject requestObj = new JSONObject();
		try {
			// Sends whatever the linkCode field holds at this moment.
			requestObj.put("link_code", linkCode);
			// An int, not a string, unlike most other values in the request.
			requestObj.put("amount", transferType);
			requestObj.put("recipient_id", recipientId);
			requestObj.put("currency_code", "INR");
			requestObj.put("social_channel", socialChannelName);
			requestObj.put("value_type", "airtime");
			// recipient carries the display name from the "name" extra, while recipient_id carries
			// the channel-formatted number built above.
			requestObj.put("recipient", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making paramers JSONObject
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("param_1", "");
			paramObj.put("param_2", "");
			paramObj.put("param_3", "");
			paramObj.put("param_4", "");
			paramObj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding all the related JSONObject to the main JSONObject
		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", txninfo);
			serviceRequestObj.put("solvalix", requestObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("params", paramObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mobillyObj = new JSONObject();
		try {
			mobillyObj.put("_service", "SOLVALIX_UPDATELINK");
			mobillyObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			mobillyObj.put("service_request", serviceRequestObj);
		} catch (JSONException e1) {
		}

		DebugLog.log("SOLVALIX_UPDATELINK", mobillyObj.toString());
		String finalRequest = mobillyObj.toString();
		String url = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);
		if (serverConfig.serviceUrl != null) {
			url = serverConfig.serviceUrl;
		}
		String[] requestDetails = RequestSigner.sign(mobillyObj.toString());
		String requestId = requestDetails[0];
		final String signature = requestDetails[1];
		final String summary = requestDetails[2];
		try {
			VolleyStringRequest userRequest = new UpdateLinkRequest(this,
					Request.Method.POST, url, summary,
					new UpdateLinkResponseListener(this),
					new UpdateLinkErrorListener(this),
					finalRequest, signature, requestId);
			userRequest.setRetryPolicy(new DefaultRetryPolicy(
					3 * 60 * 1000,
					0,
					1.0f));
			ApplicationClass.getInstance().addToRequestQueue(userRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startRefreshTask() {
		new RefreshTask(this).start();
	}

	private Bitmap addBorder(Bitmap bmp, int borderSize) {
		Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize
				* 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
		Canvas canvas = new Canvas(bmpWithBorder);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bmp, borderSize, borderSize, null);
		return bmpWithBorder;
	}

	
	/*
	 * Posts the given file as video/mp4 in a multipart form, together with the
	 * six signed upload fields held in paramValues; returns the response body
	 */
	String postMultipartUpload(String url, String audioPath) {
		// Stays "" if any step throws, so callers see "" for a local failure, which is distinct
		// from a server response body.
		String inputStream = "";
		UploadParams requestParams = new UploadParams();
		try {
			JSONArray jsonParam = new JSONArray();
			JSONObject key = new JSONObject();
			key.put("key", "success_action_redirect");
			// paramValues must hold six entries in this order: redirect, acl, policy, access key
			// id, signature, key. A shorter list throws IndexOutOfBoundsException, which is
			// caught, and the method returns "" without sending anything.
			key.put("param", paramValues.get(0).trim());
			jsonParam.put(key);

			JSONObject aclkey = new JSONObject();
			aclkey.put("key", "acl");
			aclkey.put("param", paramValues.get(1).trim());
			jsonParam.put(aclkey);

			JSONObject policykey = new JSONObject();
			policykey.put("key", "policy");
			policykey.put("param", paramValues.get(2).trim());
			jsonParam.put(policykey);

			JSONObject AWSkey = new JSONObject();
			AWSkey.put("key", "AWSAccessKeyId");
			AWSkey.put("param", paramValues.get(3).trim());
			jsonParam.put(AWSkey);

			JSONObject signatureKeyParam = new JSONObject();
			signatureKeyParam.put("key", "signature");
			signatureKeyParam.put("param", paramValues.get(4).trim());
			jsonParam.put(signatureKeyParam);

			JSONObject keyParam = new JSONObject();
			keyParam.put("key", "key");
			keyParam.put("param", paramValues.get(5).trim());
			jsonParam.put(keyParam);

			requestParams.setParams(jsonParam);

			// BROWSER_COMPATIBLE mode writes the parts the way a browser form post does.
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			File uploadFile = new File(audioPath);
			// A new client for each call; its connection manager is shut down only on the success
			// path at the end.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			// All text fields are added before the binary part, so the file is the last part of
			// the body.
			for (int index = 0; index < requestParams.getParams().length(); index++) {
				JSONObject jsonObject = requestParams.getParams().getJSONObject(index);
				builder.addTextBody(jsonObject.getString("key"),
						jsonObject.getString("param"));
			}
			// The part is labelled video/mp4 whatever file the path points to, and its filename is
			// the file's own name.
			builder.addBinaryBody("file", uploadFile,
					ContentType.create("video/mp4"), uploadFile.getName());

			HttpEntity yourEntity = builder.build();
			httpPost.setEntity(yourEntity);
			HttpResponse postResponse = httpClient.execute(httpPost);
			Integer statusCode = postResponse.getStatusLine().getStatusCode();
			inputStream = statusCode.equals(200) || statusCode.equals(204) ? "Success"
					: "Error";

			HttpEntity responseEntity = postResponse.getEntity();
			// The returned value is the response body text. EntityUtils.toString throws on a null
			// entity, which leads to the catch.
			inputStream = EntityUtils.toString(responseEntity);

			// consumeContent releases the entity's stream before the client is shut down.
			if (responseEntity != null) {
				responseEntity.consumeContent();
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/*
	 * Posts the given file as video/mp4 in a multipart form, with the key/value
	 * fields of the first entry of paramsArray; returns the response body
	 */
	String postMultipartWithArray(String url, String audioPath,JSONArray paramsArray) {
		// Same flow as postMultipartUpload, but the form fields come from the argument instead of
		// paramValues.
		String inputStream = "";
		UploadParams requestParams = new UploadParams();
		try {
			requestParams.setParams(paramsArray);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			File uploadFile = new File(audioPath);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			// paramsArray is expected as an array whose element 0 is itself an array of {"key",
			// "value"} objects, for example
			// [[{"key":"k1","value":"v1"},{"key":"k2","value":"v2"}]]. Elements after index 0 are
			// ignored, and a missing "value" throws JSONException.
			for (int i = 0; i < paramsArray.getJSONArray(0).length(); i++) {
				JSONObject jsonObject = paramsArray.getJSONArray(0).getJSONObject(i);
				builder.addTextBody(jsonObject.getString("key"), jsonObject.getString("value"));
			}
			// Returns the response body text, or "" if any step throws.
			builder.addBinaryBody("file", uploadFile, ContentType.create("video/mp4"), uploadFile.getName());
			HttpEntity yourEntity = builder.build();
			httpPost.setEntity(yourEntity);
			HttpResponse postResponse = httpClient.execute(httpPost);
			Integer statusCode = postResponse.getStatusLine().getStatusCode();
			inputStream = statusCode.equals(200) || statusCode.equals(204) ? "Success" : "Error";

			HttpEntity responseEntity = postResponse.getEntity();
			inputStream = EntityUtils.toString(responseEntity);

			if (responseEntity != null) {
				responseEntity.consumeContent();
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/*
	 * Posts the photo at photoPath in a multipart form, with the key/value
	 * fields of the first entry of paramsArray; returns "Success" or "Error"
	 */
	String postMultipartFile(String url,JSONArray paramsArray) {
		// Returns "Success" for status 200 or 204, "Error" for any other status, and "" if an
		// exception occurs before the status is read.
		String inputStream = "";
		try {
			UploadParams requestParams = new UploadParams();
			requestParams.setParams(paramsArray);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			// Uploads the photoPath field, not an argument, so onActivityResult must have saved a
			// photo first.
			File uploadFile = new File(photoPath);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int i = 0; i < paramsArray.getJSONArray(0).length(); i++) {
				JSONObject jsonObject = paramsArray.getJSONArray(0).getJSONObject(i);
				builder.addTextBody(jsonObject.getString("key"), jsonObject.getString("value"));
			}
			// FileBody with no content type labels the part with the library's default binary type
			// and uses the file's own name.
			builder.addPart("file", new FileBody(uploadFile));
			HttpEntity yourEntity = builder.build();
			httpPost.setEntity(yourEntity);
			HttpResponse postResponse = httpClient.execute(httpPost);
			// Reading the body consumes the entity; the next line then replaces the text with the
			// status label.
			HttpEntity responseEntity = postResponse.getEntity();
			inputStream = EntityUtils.toString(responseEntity);

			Integer statusCode = postResponse.getStatusLine().getStatusCode();
			inputStream = statusCode.equals(200) || statusCode.equals(204) ? "Success" : "Error";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/*
	 * Reports an uploaded metadata item to the server (SOLVALIX_UPLOADCOMPLETEMETADATA)
	 */
	final void uploadMetadata(final String metaKey, final String metadetail, final String value) {
		// Unlike the other builders, this one leaves the message box enabled.
		progressBar.setVisibility(View.VISIBLE);
		walletHelper = new UserSession(context);

		
		String imeiNumber = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE));
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Making user details JSONObject
		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject txninfo = new JSONObject();
		try {
			txninfo.put("time_stamp", "0");
			txninfo.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
			txninfo.put("txn_description", "Uploading metadata to server process completion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Making device details JSONObject
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", imeiNumber);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making channel details JSONObject
		JSONObject channelObj = new JSONObject();
		try {
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making request details JSONObject
		JSONObject requestObj = new JSONObject();
		try {
			// The request object has two keys, and the second key's name comes from the caller.
			// For example, metaKey "k" with value "v" gives {"metadata_type": metadetail, "k":
			// "v"}.
			requestObj.put("metadata_type", metadetail);
			requestObj.put(metaKey, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making paramers JSONObject
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("param_1", "");
			paramObj.put("param_2", "");
			paramObj.put("param_3", "");
			paramObj.put("param_4", "");
			paramObj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding all the related JSONObject to the main JSONObject
		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", txninfo);
			// The item goes under "metadata" here. The other services put their request body under
			// "solvalix".
			serviceRequestObj.put("metadata", requestObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("params", paramObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mobillyObj = new JSONObject();
		try {
			mobillyObj.put("_service", "SOLVALIX_UPLOADCOMPLETEMETADATA");
			mobillyObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			mobillyObj.put("service_request", serviceRequestObj);
		} catch (JSONException e1) {
		}

		DebugLog.log("SOLVALIX_UPLOADCOMPLETEMETADATA", mobillyObj.toString());
		String finalRequest = mobillyObj.toString();
		String url = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);
		if (serverConfig.serviceUrl != null) {
			url = serverConfig.serviceUrl;
		}
		String[] requestDetails = RequestSigner.sign(mobillyObj.toString());
		String requestId = requestDetails[0];
		final String signature = requestDetails[1];
		final String summary = requestDetails[2];
		try {
			// The response listener is given metadetail, so it can tell which metadata type this
			// completion was for.
			VolleyStringRequest userRequest = new UploadMetadataRequest(this,
					Request.Method.POST, url, summary,
					new UploadMetadataResponseListener(this, metadetail),
					new UploadMetadataErrorListener(this),
					finalRequest, signature, requestId);
			userRequest.setRetryPolicy(new DefaultRetryPolicy(
					3 * 60 * 1000,
					0,
					1.0f));
			ApplicationClass.getInstance().addToRequestQueue(userRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Uploads the photo at photoPath with the six signed form fields held in paramValues
	 */
	final String uploadToCloudinary(String url) {
		// Returns "Success", "Error" or "" with the same status rules as postMultipartFile, and
		// also uploads the photoPath file.
		String inputStream = "";
		try {
			UploadParams requestParams = new UploadParams();
			JSONArray jsonParam = new JSONArray();
			JSONObject key = new JSONObject();
			// This method reads paramValues in a different layout from postMultipartUpload:
			// timestamp, tags, api_key, public_id, signature, transformation at indexes 0 to 5.
			// The list must come from a response that has that child order.
			key.put("key", "timestamp");
			key.put("param", paramValues.get(0).trim());
			jsonParam.put(key);

			JSONObject tagsParam = new JSONObject();
			tagsParam.put("key", "tags");
			tagsParam.put("param", paramValues.get(1).trim());
			jsonParam.put(tagsParam);

			JSONObject apiKey = new JSONObject();
			apiKey.put("key", "api_key");
			apiKey.put("param", paramValues.get(2).trim());
			jsonParam.put(apiKey);

			JSONObject publicIdKeyParam = new JSONObject();
			publicIdKeyParam.put("key", "public_id");
			publicIdKeyParam.put("param", paramValues.get(3).trim());
			jsonParam.put(publicIdKeyParam);

			JSONObject signatureKeyParam = new JSONObject();
			signatureKeyParam.put("key", "signature");
			signatureKeyParam.put("param", paramValues.get(4).trim());
			jsonParam.put(signatureKeyParam);

			JSONObject transformationKeyParam = new JSONObject();
			transformationKeyParam.put("key", "transformation");
			transformationKeyParam.put("param", paramValues.get(5)
					.trim());
			jsonParam.put(transformationKeyParam);
			requestParams.setParams(jsonParam);

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			File uploadFile = new File(photoPath);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int i = 0; i < requestParams.getParams().length(); i++) {
				JSONObject jsonObject = requestParams.getParams()
						.getJSONObject(i);
				builder.addTextBody(jsonObject.getString("key"),
						jsonObject.getString("param"));
			}

			// The file part is added after all six text fields.
			builder.addPart("file", new FileBody(uploadFile));
			HttpEntity yourEntity = builder.build();
			httpPost.setEntity(yourEntity);
			HttpResponse postResponse = httpClient.execute(httpPost);
			HttpEntity responseEntity = postResponse.getEntity();
			inputStream = EntityUtils.toString(responseEntity);

			Integer statusCode = postResponse.getStatusLine().getStatusCode();
			inputStream = statusCode.equals(200) || statusCode.equals(204) ? "Success" : "Error";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/*
	 * Ask Airtime Using solvalix_askairtime Service
	 */
	final void askAirtime(String linkCode) {
		// Unlike the other builders, this one leaves the message box enabled.
		progressBar.setVisibility(View.VISIBLE);
		walletHelper = new UserSession(context);

		
		String channelName = "", recipientId = "";
		// linkText, isContactFlag and hasMessageFlag are recomputed here with the same rules as in
		// updateSolvalixLink and stored on the activity.
		CryptoHelper Encoder = new CryptoHelper();
		linkText = "ETOP&#x2A;"
				+ Encoder.getOperatorCode(operator)
				+ "&#x2A;"
				+ Encoder.getRegionCode(region)
				+ "~"
				+ serviceNumber;

		// Checking whether recipients Social Media details are "twitter" or
		// "Facebook"
		if (socialChannel.equalsIgnoreCase("fb")
				|| socialChannel.equalsIgnoreCase("twitter")) {
			channelName = socialChannel;
		} else {
			channelName = "mobile";
		}

		if (socialChannel.equalsIgnoreCase("contact")) {
			isContactFlag = "1";
		} else {
			isContactFlag = "0";
		}

		if (TextUtils.isEmpty(messageBody.getText().toString().trim())
				&& uploadContainer.getVisibility() != View.VISIBLE
				&& videoFrame.getVisibility() != View.VISIBLE
				&& audioContainer.getVisibility() != View.VISIBLE) {
			hasMessageFlag = "0";
		} else {
			hasMessageFlag = "1";
		}

		// Formatting the recepientsId value based on social media
		if (socialChannel.equalsIgnoreCase("whatsapp")) {
			// Both this form and the contact form below add a leading plus sign. For example, a
			// contact number D becomes "+91D" here, but becomes "mobile_91D" in
			// updateSolvalixLink.
			recipientId = "whatsapp" + "_" + "+" + recipientNumber;
		} else if (socialChannel.equalsIgnoreCase("email")) {
			recipientId = "email" + "_" + recipientNumber;
		} else if (socialChannel.equalsIgnoreCase("contact")) {
			recipientId = "+" + "91" + recipientNumber;
			recipientName = recipientNumber;
		} else {
			recipientId = recipientNumber;
		}

		// Getting DeviceID Value
		String imeiNumber = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE));
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Making user details JSONObject
		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject txninfo = new JSONObject();
		try {
			txninfo.put("time_stamp", "0");
			txninfo.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
			txninfo.put("txn_description", "SOLVALIX_ASKAIRTIME used to send link & attachMetadata with link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Making device details JSONObject
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", imeiNumber);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making channel details JSONObject
		JSONObject channelObj = new JSONObject();
		try {
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making request details JSONObject
		JSONObject requestObj = new JSONObject();
		// The parameter linkCode shadows the field of the same name, so "link_code" carries the
		// argument rather than the field.
		try {
			requestObj.put("service", "ETOP");
			requestObj.put("vas_type", "MOBILE");
			// service_number gets "91" in front. For example, serviceNumber N is sent as "91N",
			// while updateSolvalixLink never sends serviceNumber itself.
			requestObj.put("service_number", "91" + serviceNumber);
			requestObj.put("region", Encoder.getRegionCode(region));
			requestObj.put("link_code", linkCode);
			requestObj.put("operator", Encoder.getOperatorCode(operator));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making paramers JSONObject
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("param_1", "");
			paramObj.put("param_2", "");
			paramObj.put("param_3", "");
			paramObj.put("param_4", "");
			paramObj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding all the related JSONObject to the main JSONObject
		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", txninfo);
			serviceRequestObj.put("solvalix", requestObj);
			// Attachment descriptions collected in metadataArray go out with this request only
			// when at least one was added.
			if (metadataArray.length() > 0) {
				serviceRequestObj.put("metadata", metadataArray);
			}
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("params", paramObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mobillyObj = new JSONObject();
		try {
			mobillyObj.put("_service", "SOLVALIX_ASKAIRTIME");
			mobillyObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			mobillyObj.put("service_request", serviceRequestObj);
		} catch (JSONException e1) {
		}

		DebugLog.log("SOLVALIX_ASKAIRTIME", mobillyObj.toString());
		String finalRequest = mobillyObj.toString();
		String url = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);
		if (serverConfig.serviceUrl != null) {
			url = serverConfig.serviceUrl;
		}
		String[] requestDetails = RequestSigner.sign(mobillyObj.toString());
		String requestId = requestDetails[0];
		final String signature = requestDetails[1];
		final String summary = requestDetails[2];
		try {
			VolleyStringRequest userRequest = new AskAirtimeRequest(this,
					Request.Method.POST, url, summary,
					new AskAirtimeResponseListener(this),
					new AskAirtimeErrorListener(this),
					finalRequest, signature, requestId);
			userRequest.setRetryPolicy(new DefaultRetryPolicy(
					3 * 60 * 1000,
					0,
					1.0f));
			ApplicationClass.getInstance().addToRequestQueue(userRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Requests the upload url details for a metadata type (SOLVALIX_GETMETADATAUPLOADURL)
	 */
	final void getMetadataUploadUrl(final String metadetails) {
		// Same request pattern as createSolvalixLink; the body carries only the metadata type.
		progressBar.setVisibility(View.VISIBLE);
		messageBody.setEnabled(false);
		walletHelper = new UserSession(context);

		
		String imeiNumber = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE));
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Making user details JSONObject
		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", walletHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject txninfo = new JSONObject();
		try {
			txninfo.put("time_stamp", "0");
			txninfo.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
			txninfo.put("txn_description", "Get Metadata upload url details");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Making device details JSONObject
		JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", imeiNumber);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making channel details JSONObject
		JSONObject channelObj = new JSONObject();
		try {
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making request details JSONObject
		JSONObject requestObj = new JSONObject();
		try {
			// metadetails is sent unchanged as metadata_type; the listener is not given it here,
			// unlike in uploadMetadata.
			requestObj.put("metadata_type", metadetails);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Making paramers JSONObject
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("param_1", "");
			paramObj.put("param_2", "");
			paramObj.put("param_3", "");
			paramObj.put("param_4", "");
			paramObj.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding all the related JSONObject to the main JSONObject
		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channelObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", txninfo);
			serviceRequestObj.put("solvalix", requestObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("params", paramObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mobillyObj = new JSONObject();
		try {
			mobillyObj.put("_service", "SOLVALIX_GETMETADATAUPLOADURL");
			mobillyObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			mobillyObj.put("service_request", serviceRequestObj);
		} catch (JSONException e1) {
		}

		DebugLog.log("SOLVALIX_GETMETADATAUPLOADURL", mobillyObj.toString());
		String finalRequest = mobillyObj.toString();
		String url = "";
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(context);
		if (serverConfig.serviceUrl != null) {
			url = serverConfig.serviceUrl;
		}
		String[] requestDetails = RequestSigner.sign(mobillyObj.toString());
		String requestId = requestDetails[0];
		final String signature = requestDetails[1];
		final String summary = requestDetails[2];
		try {
			VolleyStringRequest userRequest = new MetadataUrlRequest(this,
					Request.Method.POST, url, summary,
					new MetadataUrlResponseListener(this),
					new MetadataUrlErrorListener(this),
					finalRequest, signature, requestId);
			userRequest.setRetryPolicy(new DefaultRetryPolicy(
					3 * 60 * 1000,
					0,
					1.0f));
			ApplicationClass.getInstance().addToRequestQueue(userRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each start method below creates a new task object on every call and starts it, so repeated
	 * calls start separate tasks.
	 */
	public void startUploadTask() {
		new UploadTask(this).start();
	}
	public void startSendTask(String linkCode) {
		new SendTask(this, linkCode).start();
	}

	/**
	 * Logs the "Gift Talktime Initiated" event with the tab, amount and recipient name. Any
	 * exception from the analytics call is swallowed, so logging never stops the caller.
	 */
	public void logGiftTalktime(final String buttonClicked,
			final String amount, final String friendName) {
		try {
			Map<String, String> props = new HashMap<String, String>();
			props.put("Tab", buttonClicked);
			props.put("Amount", amount);
			props.put("Send Talktime to", friendName);
			AnalyticsTracker.logEvent("Gift Talktime Initiated", props);
		} catch (Exception e) {

		}
	}

	@SuppressLint("SimpleDateFormat")
	public String computeExpiryDate(String timeStamp) {
		// Adds 14 days to the date part of a timestamp. Calendar rolls over month and year ends,
		// and parsing and formatting use the default time zone.
		String expiryDate;
		try {
			// Only the first 10 characters are used and must read as yyyy-MM-dd. A shorter string
			// throws and the input is returned unchanged. Because timeStamp is reassigned here, a
			// 10-character prefix that fails to parse is what gets returned on failure, not the
			// original string.
			timeStamp = timeStamp.substring(0, 10);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dt = sdf.parse(timeStamp);

			Calendar c = Calendar.getInstance();
			c.setTime(dt);
			c.add(Calendar.DATE, 14);
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			expiryDate = sdf.format(new Date(c.getTimeInMillis()));
		} catch (Exception e) {
			expiryDate = timeStamp;
			e.printStackTrace();
		}
		return expiryDate;
	}

	/*
	 * Open the Next Screen Review details from this screen
	 */
	void openConfirmation() {
		// Passes only the media whose preview container is visible; hidden attachments are sent as
		// "" even if a path is still stored.
		Intent confirm = new Intent(AskUploadMetaData.this,
				SendMoneyConfirmation.class);
		if (!TextUtils.isEmpty(messageBody.getText().toString().trim())) {
			confirm.putExtra("message", messageBody.getText().toString().trim());
		} else {
			confirm.putExtra("message", "");
		}
		if (uploadContainer.getVisibility() == View.VISIBLE) {
			confirm.putExtra("photo", photoPath);
		} else {
			confirm.putExtra("photo", "");
		}
		if (videoFrame.getVisibility() == View.VISIBLE) {
			confirm.putExtra("video", videoPath);
		} else {
			confirm.putExtra("video", "");
		}
		if (audioContainer.getVisibility() == View.VISIBLE) {
			confirm.putExtra("audio", audioPath);
		} else {
			confirm.putExtra("audio", "");
		}
		confirm.putExtra("photoURL", photoUrl);
		confirm.putExtra("socialFlag", socialFlag);
		confirm.putExtra("recipientName", recipientName);
		confirm.putExtra("recipientNumber", recipientNumber);
		confirm.putExtra("amount", amount);
		confirm.putExtra("expires", expires);
		confirm.putExtra("Link", link);
		confirm.putExtra("selectVia", socialChannel);
		confirm.putExtra("isAskMoney", isAskMoney);
		confirm.putExtra("transactionType", transactionType);
		confirm.putExtra("userName", userName);
		confirm.putExtra("reqUpdateLinkXml", reqUpdateLinkXml);
		confirm.putExtra("reqGenrateLinkXml", reqGenerateLinkXml);
		confirm.putExtra("sendSocialXml", sendSocialXml);
		confirm.putExtra("buttonClicked", socialChannel);
		confirm.putExtra("fullUrl", fullUrl);
		confirm.putExtra("sendertext", "You are asked Talktime!");
		confirm.putExtra("prev_screen", "AskTalkTime");
		// finish() after startActivity removes this screen from the back stack, so Back from the
		// confirmation screen does not return here.
		startActivity(confirm);
		finish();
		// Analytics calls run after finish() because finish only schedules the close; the method
		// carries on to the end.
		logGiftTalktime(socialChannel, amount, recipientName);

		// A second event, "Ask Talktime Completed", is logged with the same values under "Ask
		// from". Any exception from it is swallowed.
		try {
			Map<String, String> props = new HashMap<String, String>();
			props.put("Tab", "" + socialChannel);
			props.put("Amount", "" + amount);
			props.put("Ask from", "" + recipientName);
			AnalyticsTracker.logEvent("Ask Talktime Completed", props);
		} catch (Exception e) {

		}

	}

	public ArrayList<String> parseParams(String xml) {
		// Clears the shared list first, so an earlier response's values never mix with the new
		// ones.
		paramValues.clear();
		XmlParser XMLParser = new XmlParser();
		try {
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			Document doc = XMLParser.parse(is);
			// Only the first <params> element is read. If there is none, item(0) is null, the loop
			// throws, the exception is caught, and the list comes back empty.
			NodeList nl2 = doc.getElementsByTagName("params");
			Element e2 = (Element) nl2.item(0);
			// Each child node is cast to Element. A text or whitespace node between the children
			// makes the cast throw, which is caught, so the list then keeps only the entries read
			// before that node.
			for (int i = 0; i < e2.getChildNodes().getLength(); i++) {
				Element e3 = (Element) e2.getChildNodes().item(i);
				// Entries keep document order: the i-th child's first text value, trimmed, goes to
				// index i. The upload methods depend on that order.
				paramValues.add(i, e3.getFirstChild().getNodeValue().trim());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the same list object as the paramValues field, not a copy.
		return paramValues;
	}

	public void startVideoTask() {
		new VideoTask(this).start();
	}

	public void startAudioTask() {
		new AudioTask(this).start();
	}
	public void startMsgTask() {
		new MsgTask(this).start();
	}
	public void startContactTask() {
		new ContactTask(this).start();
	}
	public void startUrlTask() {
		new UrlTask(this).start();
	}

	public void startSyncTask() {
		new SyncTask(this).start();
	}

	public void startCloudTask() {
		new CloudTask(this).start();
	}

	public void startTalktimeTask() {
		new TalktimeTask(this).start();
	}

	public void startMetadataTask() {
		new MetadataTask(this).start();
	}

	/**
	 * Queries every image in external storage with no projection, filter or sort order. The cursor
	 * is kept in the field for GalleryTask to use.
	 */
	public void loadGalleryImages() {
		cursor = getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		// A null cursor means the query could not run, and then no gallery task is started.
		if (cursor != null) {
			new GalleryTask(this).start();
		}
	}

	/**
	 * With no output URI in the intent, the camera returns only a small bitmap in the "data"
	 * extra, which onActivityResult saves to a file.
	 */
	public void capturePhoto() {
		Intent pictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(pictureIntent, requestPhoto);
	}

	/**
	 * Copies the bundled camera.png asset into the cache directory once; later calls find the file
	 * and return its path without copying.
	 */
	public String getCameraImagePath() {
		File imageFile = new File(this.getCacheDir() + "/camera.png");
		if (!imageFile.exists()) {

			try {
				InputStream myInput = this.getAssets().open("camera.png");
				byte[] buffer = new byte[myInput.available()];
				myInput.read(buffer);
				myInput.close();
				FileOutputStream fos = new FileOutputStream(imageFile);
				fos.write(buffer);
				fos.close();
			} catch (Exception e) {
				// Copy failures are rethrown unchecked; onCreate catches them.
				throw new RuntimeException(e);
			}
		}
		return imageFile.getPath();
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		// Every lookup below goes through the action bar's custom view, so a null action bar or
		// custom view throws here. onCreate catches it, and later lines then do not run.
		actionBar = getSupportActionBar();
		ActionBarStyler styler = new ActionBarStyler(context);
		styler.apply(actionBar);
		RelativeLayout header = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		header.setBackgroundColor(Color.parseColor("#ffffff"));
		// progressBar is assigned only here. If an exception stops this method earlier,
		// progressBar stays null, and the request builders and onBackPressed then throw when they
		// touch it.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackArrowClickListener(this));
		ImageButton closeButton = (ImageButton) actionBar
				.getCustomView().findViewById(R.id.cancel);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new CancelClickListener(this));
		// A missing string resource only leaves the title unchanged; the buttons set up above stay
		// wired.
		try {
			String internetHeader = context.getResources()
					.getString(R.string.review);
			TextView title = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title);
			title.setText(internetHeader);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCorde, int resultCode, Intent data) {
		super.onActivityResult(requestCorde, resultCode, data);
		// A break inside any of the nested blocks below leaves the whole switch, which is how the
		// size checks skip showing the preview.
		switch (requestCorde) {
			case requestVideo:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = null;
					if (data != null) {
						uri = data.getData();
					}
					try {
						String[] filePathColumn = {MediaStore.Video.Media.DATA};

						// The picked item's file path is read from the MediaStore DATA column. A
						// null uri, null cursor or missing column throws and is caught, leaving
						// the video preview hidden.
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						videoPath = cursor.getString(columnIndex);
						cursor.close();


						try {
							if (videoPath != null) {
								File f = new File(videoPath);
								long fileSizeInBytes = f.length();
								// A zero length also covers a path that does not exist, and in
								// that case nothing is shown.
								if (fileSizeInBytes != 0) {
									long fileSizeInKB = fileSizeInBytes / 1024;
									long fileSizeInMB = fileSizeInKB / 1024;
									// The size is truncated twice by integer division, so the
									// limit allows anything under 6 MB. For example, 6,000,000
									// bytes gives 5859 KB, then 5 MB, which is accepted. 6,291,456
									// bytes gives 6144 KB, then 6 MB, which is rejected.
									if (fileSizeInMB > 5) {
										walletHelper.showMessage(context, "Please Choose Video upto 5 MB");
										break;
									}
									videoThumbnail.setVisibility(View.VISIBLE);
									playButton.setVisibility(View.VISIBLE);
									uploadVideo.setVisibility(View.GONE);
									videoFrame.setVisibility(View.VISIBLE);
									// The thumbnail is drawn with a 7-pixel white border on every
									// side, so a W x H frame becomes (W+14) x (H+14).
									Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
									Bitmap newThumbImage = addBorder(thumbImage, 7);
									BitmapDrawable ob = new BitmapDrawable(newThumbImage);
									videoThumbnail.setBackgroundDrawable(ob);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case requestPhoto:
				if (resultCode == Activity.RESULT_OK) {
					Bitmap bitmap = null;
					if (data != null) {
						// getExtras() is dereferenced without a check; an intent with no extras
						// throws here, outside the try below.
						bitmap = (Bitmap) data.getExtras().get("data");
					}
					// Saves the captured bitmap to a file and keeps its path for the upload and
					// confirmation steps.
					photoPath = AvatarLoader.saveBitmap(bitmap);
					try {
						uploadContainer.setVisibility(View.VISIBLE);
						Uri path = Uri.fromFile(new File(photoPath));
						Picasso.with(this).load(path)
								.placeholder(R.drawable.white_bg)
								.error(R.drawable.white_bg).into(uploadedImage);
						// The gallery grid is hidden once a photo is shown.
						gridView.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case requestAudio:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = null;
					if (data != null) {
						uri = data.getData();
					}
					try {
						String[] filePathColumn = {MediaStore.Audio.Media.DATA};

						// Same DATA-column lookup as for video. If it fails, audioPath keeps its
						// previous value, and the size check below runs on that value.
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						audioPath = cursor.getString(columnIndex);
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						if (audioPath != null) {
							File f = new File(audioPath);
							long fileSizeInBytes = f.length();
							if (fileSizeInBytes != 0) {
								long fileSizeInKB = fileSizeInBytes / 1024;
								long fileSizeInMB = fileSizeInKB / 1024;
								// Audio is limited by whole kilobytes instead of megabytes. For
								// example, 5,243,904 bytes gives 5121 KB and is rejected, while
								// 5,242,880 bytes gives exactly 5120 KB and is accepted.
								if (fileSizeInKB > 5120) {
									walletHelper.showMessage(context, "Please choose audio upto 5120 KB");
									break;
								}
								// Only the container is shown; no thumbnail or player is prepared
								// here.
								audioContainer.setVisibility(View.VISIBLE);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the progress bar is visible, so the screen cannot be closed while
		// a request is pending.
		if (progressBar.getVisibility() != View.VISIBLE) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call in this method or in setupActionBar.
		setContentView(R.layout.meta_data);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		// permitAll lifts StrictMode's thread checks, so blocking calls such as the HttpClient
		// uploads do not raise NetworkOnMainThreadException if they run on this thread.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created here so onActivityResult and validateMobile can use it even before any request
		// builder has run.
		walletHelper = new UserSession(context);
		// paramValues must exist before parseParams is called, because parseParams clears it
		// without a null check.
		paramValues = new ArrayList<String>();
		videoFrame = (FrameLayout) findViewById(R.id.video_frame);
		videoThumbnail = (ImageView) findViewById(R.id.videoThumbnail);
		playButton = (ImageButton) findViewById(R.id.play_button);
		uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
		uploadedImage = (ImageView) findViewById(R.id.uploadedImage);
		msgButton = (ImageButton) findViewById(R.id.msgButton);
		pictureButton = (ImageButton) findViewById(R.id.pictureButton);
		videoButton = (ImageButton) findViewById(R.id.videoButton);
		audioButton = (ImageButton) findViewById(R.id.audioButton);
		uploadVideo = (VideoView) findViewById(R.id.uploadVideo);
		crossVideoButton = (ImageButton) findViewById(R.id.crossVideo);
		crossImageButton = (ImageButton) findViewById(R.id.crossImage);
		mediaController = new MediaController(context);
		mediaController.setAnchorView(uploadVideo);
		audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
		audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);
		audioPlayButton = (ImageButton) findViewById(R.id.audioPlay);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		tvCurrentTime = (TextView) findViewById(R.id.startTime);
		audioTextView = (TextView) findViewById(R.id.audioText);
		endTimeView = (TextView) findViewById(R.id.endTime);
		crossAudioButton = (ImageButton) findViewById(R.id.crossAudio);
		personImage = (ImageView) findViewById(R.id.personImage);
		crossMsgButton = (ImageButton) findViewById(R.id.crossMsg);
		messageBody = (EditText) findViewById(R.id.msgBody);
		// Starts empty, so askAirtime leaves "metadata" out unless something adds to it.
		metadataArray = new JSONArray();
		Intent Intent = getIntent();
		try {
			// socialFlag maps 1 to "fb", 2 to "twitter", 3 to "whatsapp" and 4 to "email". Any
			// other value, including the default 0 when the extra is absent, means "contact".
			socialFlag = Intent.getIntExtra("socialFlag", 0);
			if (socialFlag == 1) {
				socialChannel = "fb";
			} else if (socialFlag == 2) {
				socialChannel = "twitter";
			} else if (socialFlag == 3) {
				socialChannel = "whatsapp";
			} else if (socialFlag == 4) {
				socialChannel = "email";
			} else {
				socialChannel = "contact";
			}
			// Each extra is read and trimmed only when present, so missing extras leave the ""
			// defaults in place.
			if (Intent.getStringExtra("photoURL") != null) {
				photoUrlExtra = Intent.getStringExtra("photoURL").trim();
			}
			if (Intent.getStringExtra("name") != null) {
				recipientName = Intent.getStringExtra("name").trim();
				userName = recipientName;
			}

			// The extra key is read exactly as "socailID"; the value is not trimmed, unlike the
			// name.
			if (Intent.getStringExtra("socailID") != null) {
				recipientNumber = Intent.getStringExtra("socailID");
			}
			String[] inputArray = null;
			if (Intent.getStringArrayExtra("inputArray") != null) {
				inputArray = Intent.getStringArrayExtra("inputArray");
			}
			// inputArray must hold at least four entries in the order amount, service number,
			// operator, region. A shorter array throws, and the outer catch then skips the wallet
			// id step as well.
			if (inputArray != null) {
				amount = inputArray[0];
				serviceNumber = inputArray[1];
				operator = inputArray[2];
				region = inputArray[3];
			}
			try {
				// Reads the stored "walletID" preference and decrypts it with WalletCrypto. Any
				// failure leaves walletId as "".
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String id = sp.getString("walletID", "");
				walletId = WalletCrypto.decrypt(id, "OXIGEN");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TextView showAmount = (TextView) findViewById(R.id.showAmount);
			showAmount.setText(amount);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try{
			TextView friendName = (TextView) findViewById(R.id.friendName);
			friendName.setText(userName);
		}catch(Exception e){
			e.printStackTrace();
		}
		gridView = (GridView) findViewById(R.id.grid);
		okButton = (Button) findViewById(R.id.ok);
		try {
			messageBody.setTypeface(walletHelper.getTypeface(context));
			okButton.setTypeface(walletHelper.getTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getString with a default never returns null here, so the check always passes. When no
		// "PicURL" is stored, Picasso rejects the empty path, the inner catch handles it, and the
		// views keep their layout images.
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			photoUrl = sp.getString("PicURL", "");
			if (photoUrl != null) {
				try {
					// The same image is loaded into two views, each cropped to a circle, with
					// person_image as placeholder and error image.
					Picasso.with(this).load(photoUrl)
							.transform(new CircleTransform())
							.placeholder(R.drawable.person_image)
							.error(R.drawable.person_image).into(personImage);
					Picasso.with(this).load(photoUrl)
							.transform(new CircleTransform())
							.placeholder(R.drawable.person_image)
							.error(R.drawable.person_image)
							.into(audioPersonImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Called only for its side effect of copying the camera asset into the cache; the
			// returned path is not kept.
			getCameraImagePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Starting the gallery load here means the MediaStore query runs during onCreate.
			loadGalleryImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are attached last, after every view they use has been looked up.
		msgButton.setOnClickListener(new MsgButtonClickListener(this));
		messageBody.addTextChangedListener(new MessageTextWatcher(this));
		pictureButton.setOnClickListener(new PictureButtonClickListener(this));
		videoButton.setOnClickListener(new VideoButtonClickListener(this));
		audioButton.setOnClickListener(new AudioButtonClickListener(this));
		crossMsgButton.setOnClickListener(new CrossMsgClickListener(this));
		crossImageButton.setOnClickListener(new CrossImageClickListener(this));
		crossVideoButton.setOnClickListener(new CrossVideoClickListener(this));
		crossAudioButton.setOnClickListener(new CrossAudioClickListener(this));
		okButton.setOnClickListener(new OkButtonClickListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen name each time the activity comes to the foreground, not only on
		// first creation.
		AnalyticsTracker.getInstance(this).trackScreen("Ask Review");
	}

	Boolean validateMobile() {
		try {
			// A number shorter than 10 characters shows a message and returns false. For example,
			// "12345" fails and "0123456789" passes. A null number throws, which is caught, and
			// the method then returns true.
			if (recipientNumber.length() < 10) {
				walletHelper.showMessage(context,
						"Selected no is not valid");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
