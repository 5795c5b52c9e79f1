/*
 * An Android screen that shows one incoming airtime request and lets the user act on it. It reads
 * a JSON link description and display extras from the launching intent, and shows the amount,
 * headings, sender photo and channel icon. The approve button sends the link code through
 * SendMoneyHelper. Network results come back as Messages on main-thread Handlers. Those handlers
 * toast the outcome, broadcast it on a local intent, reopen the dashboard as a fresh task and
 * finish this screen. setupActionBar must run before anything touches progressBar, because that
 * method is where the field is assigned.
 */
package com.tornetro.oxigenwallet.reciever;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.DashBoardSwipeActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.db.DbManager;
import com.tornetro.oxigenwallet.models.MetaDataInfo;
import com.tornetro.oxigenwallet.requesthandler.BillPayServiceHandler;
import com.tornetro.oxigenwallet.sendmoney.SendMoneyHelper;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendAirTimeReceiver extends com.tornetro.base.ui.activity.BaseActivity {

	TextView userNameText, transTypeText;
	RelativeLayout uploadContainer, audioContainer, msgContainer,addToFavouriteContainer;
	/**
	 * These start as empty strings so later comparisons and the database delete get "" rather than
	 * null when an intent extra or JSON field is missing.
	 */
	String rowIndex = "", amount = "", wholeString = "", extraStr1, extraStr2,
			extraStr3;
	Button approvedButton;
	TextView amountText, userMsgText,headerText, startTimeText, endTimeText;
	ImageView imageView, uploadedImage, videoThumbnail, userMsgImage,
			audioPersonImage,roundIcon;
	com.tornetro.oxigenwallet.core.UserSession userSession;
	Context context;
	FrameLayout videoFrame;
	VideoView uploadVideo;
	ImageButton playButton, audioPlayButton;
	boolean linkFlag;
	/**
	 * Each of extraText4 to extraText7 starts empty, and metaDataHandler skips any media slot
	 * whose text is still empty.
	 */
	String extraText1 = "", extraText2 = "", social = "", extraText3 = "",
			linkCode = "", walletId = "", metadata = "", socials = "",
			extraText4 = "", extraText5 = "", extraText6 = "", extraText7 = "";
	String label, subLabel, tag;
	String[] spareStrings1, spareStrings2, spareStrings3, spareStrings4;
	MediaPlayer mediaPlayer;
	SendMoneyHelper sendMoneyHelper;

	SeekBar seekBar;
	ProgressBar progressBar;
	private Handler handler = new Handler();
	MetaDataInfo metaInfo, altMetaInfo;

	/**
	 * Holds the parsed wholeString; it stays null if that text is not valid JSON.
	 */
	JSONObject detailsJson = null;
	JSONObject spareJson = null;

	/**
	 * On a message with what 102, hides the progress bar and parses msg.obj as a JSON string. It
	 * then fills the image, video and audio slots from the extraText fields. Any other what value
	 * is ignored.
	 */
	Handler metaDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 102:
				progressBar.setVisibility(View.GONE);
				try {
					if ((String) msg.obj != null) {
						JSONObject jsonResponse = new JSONObject(
								(String) msg.obj);
						// The value is not read further, but the chained lookups still require
						// service_response.solvalix.metadata_list to exist. If any level is
						// missing, a JSONException skips all the media setup below and is only
						// logged.
						JSONObject metaData = jsonResponse
								.getJSONObject("service_response")
								.getJSONObject("solvalix")
								.getJSONObject("metadata_list");
						int pictureWidth;
						int pictureHeight;
						Display display = getWindowManager()
								.getDefaultDisplay();
						// The screen size bounds the image resize. For example, a 1080x1920
						// display gives a 1080x640 target, since the height is divided by 3.
						if (android.os.Build.VERSION.SDK_INT >= 13) {
							@SuppressWarnings("deprecation")
							Point size = new Point();
							display.getSize(size);
							pictureWidth = size.x;
							pictureHeight = size.y;

						} else {
							@SuppressWarnings("deprecation")
							int width = display.getWidth();
							@SuppressWarnings("deprecation")
							int height = display.getHeight();
							pictureWidth = width;
							pictureHeight = height;
						}

						// Both image slots load into the same uploadedImage view. When both are
						// set, the extraText5 request is issued last for that view.
						if (!extraText4.equalsIgnoreCase("")) {
							metaInfo = parseThumbnail(extraText4);

							if (metaInfo.getUrl().equalsIgnoreCase("") == false) {
								Picasso.with(SendAirTimeReceiver.this)
										.load(metaInfo.getUrl())
										.resize(pictureWidth, pictureHeight / 3)
										.placeholder(R.drawable.default_img)
										.error(R.drawable.default_img)
										.centerInside().into(uploadedImage);
							}
						}
						if (!extraText5.equalsIgnoreCase("")) {
							metaInfo = parseThumbnail(extraText5);

							if (metaInfo.getUrl().equalsIgnoreCase("") == false) {
								Picasso.with(SendAirTimeReceiver.this)
										.load(metaInfo.getUrl())
										.resize(pictureWidth, pictureHeight / 3)
										.placeholder(R.drawable.default_img)
										.error(R.drawable.default_img)
										.centerInside().into(uploadedImage);
							}
						}

						// A non-empty video path starts playback at once and hides the manual play
						// button.
						if (!extraText6.equalsIgnoreCase("")) {
							uploadVideo.setVisibility(View.VISIBLE);
							uploadVideo.setVideoPath(extraText6);
							uploadVideo.start();
							playButton.setVisibility(View.GONE);
						}
						// The audio button toggles the shared mediaPlayer and swaps its icon
						// between play and pause. The completion listener puts the play icon back
						// when the clip ends, so the next tap restarts it.
						if (!extraText7.equalsIgnoreCase("")) {
							audioPlayButton
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (mediaPlayer.isPlaying()) {
												mediaPlayer.pause();
												audioPlayButton
														.setImageDrawable(getResources()
																.getDrawable(
																		R.drawable.android_play_button));
											} else {
												mediaPlayer.start();
												audioPlayButton
														.setImageDrawable(getResources()
																.getDrawable(
																		R.drawable.ic_menu_pause));
											}
										}
									});
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										public void onCompletion(
												MediaPlayer mp) {
											audioPlayButton
													.setImageDrawable(getResources()
															.getDrawable(
																	R.drawable.android_play_button));
										}
									});
						}

					}
				} catch (JSONException e) {
					com.tornetro.oxigenwallet.core.DebugLog
							.log("com.tornetro.oxigenwallet.reciever.SendMoneyReceiver",
									e.toString());
				}
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String stringMsg = (String) msg.obj;
			JSONObject deJsonResponse;
			String channelId = "null";
			switch (msg.what) {
			case 1:
				try {
					deJsonResponse = new JSONObject(stringMsg);
					if (deJsonResponse != null) {
						JSONObject temp = deJsonResponse.getJSONObject(
								"transaction_result").getJSONObject(
								"transaction_status");

						com.tornetro.oxigenwallet.core.DebugLog.e("temp string",
								temp.toString());
						String errorCode = temp.getString("error_code");
						String errorDesc = temp.getString("error_desc");
						// An error_code of "0" means success. Any other code goes to the failure
						// branch, which shows the server's error_desc.
						if (errorCode.equalsIgnoreCase("0")) {
							progressBar.setVisibility(View.GONE);

							com.tornetro.oxigenwallet.core.DebugLog.e("key",
									"Remove");
							DbManager dbManager = new DbManager(
									SendAirTimeReceiver.this);
							// Removes the stored request row named by the intent's rowIndex, so
							// the handled request no longer appears in the local list.
							dbManager.deleteRequest1(rowIndex);

							Toast.makeText(SendAirTimeReceiver.this,
									errorDesc, Toast.LENGTH_LONG).show();
							// On success the broadcast message is empty, while the failure branch
							// sends errorDesc. Listeners can therefore tell the two cases apart by
							// the message text.
							Intent intent = new Intent(
									com.tornetro.oxigenwallet.core.Config.TD_LOCAL_INTENT);
							intent.putExtra(
									com.tornetro.oxigenwallet.core.Config.TD_MESSAGE,
									"");
							sendBroadcast(intent);
							Intent intent1 = new Intent(
									SendAirTimeReceiver.this,
									DashBoardSwipeActivity.class);
							// Clearing the task makes the dashboard the only activity left.
							// finish() then closes this screen too.
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent1);
							finish();
						} else {

							Toast.makeText(SendAirTimeReceiver.this,
									errorDesc, Toast.LENGTH_LONG).show();
							
							progressBar.setVisibility(View.GONE);


							Intent intent = new Intent(
									com.tornetro.oxigenwallet.core.Config.TD_LOCAL_INTENT);
							intent.putExtra(
									com.tornetro.oxigenwallet.core.Config.TD_MESSAGE,
									errorDesc);
							sendBroadcast(intent);
							
							
							Intent intent1 = new Intent(
									SendAirTimeReceiver.this,
									DashBoardSwipeActivity.class);
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent1);
							finish();

						}
					} else {
						com.tornetro.oxigenwallet.core.DebugLog
								.e("decrypted json", "null");
					}

					DebugLog.e("responseHandler(1)", channelId);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(
					com.tornetro.oxigenwallet.core.Config.TD_LOCAL_INTENT);
			intent.putExtra(
					com.tornetro.oxigenwallet.core.Config.TD_MESSAGE,
					"Try again later");
			sendBroadcast(intent);
			progressBar.setVisibility(View.GONE);
			Intent intent1 = new Intent(SendAirTimeReceiver.this,
					DashBoardSwipeActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			finish();

		}
	};

	/**
	 * Given to BillPayServiceHandler in loadDetails. msg.obj must be an Integer retry count.
	 * Nothing happens until the count exceeds 3, so a count of 4 or more sends the user to the
	 * dashboard.
	 */
	Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugLog
					.log("com.tornetro.oxigenwallet.reciever.SendMoneyReceiver sliders retryHandler",
							"time out called");
			int retryCount = (Integer) msg.obj;
			if (retryCount > 3) {
				Intent intent1 = new Intent(SendAirTimeReceiver.this,
						DashBoardSwipeActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent1);
				finish();
			}

		}
	};

	@SuppressLint("HandlerLeak")
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int retryCount = (Integer) msg.obj;
			if (retryCount > 3) {
				progressBar.setVisibility(View.GONE);
				Intent intent1 = new Intent(SendAirTimeReceiver.this,
						DashBoardSwipeActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent1);
				finish();
			}
		}
	};

	/**
	 * Builds a SOLVALIX_GETMETADATADETAIL request for the current linkCode, signs it and posts it
	 * with Volley. The user's mdn is read from userSession. The reply is routed to responseHandler
	 * and any failure to errorHandler.
	 */
	final void requestMetaData(String mdn) {
		progressBar.setVisibility(View.VISIBLE);
		String imeiNumber = "";

		try {

			// Any exception from the telephony lookup is caught, and device_id is then sent as an
			// empty string.
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = telephonyManager.getDeviceId();

		} catch (Exception e) {

			e.printStackTrace();

		}
		// Each sub-object is built in its own try block. A failing put leaves that object partly
		// filled rather than aborting the whole request.
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("mdn", userSession.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject transInfoJson = new JSONObject();
		try {
			transInfoJson.put("time_stamp", "0");
			transInfoJson.put("request_id",
					RequestIdGenerator.generate(userSession.getMdn()));
			transInfoJson.put("txn_description",
					"Get User Information for mobile " + userSession.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject infoObj = new JSONObject();
		try {
			infoObj.put("device_os", "Android");
			infoObj.put("device_os_version", Splash.androidVersion);
			infoObj.put("device_id", imeiNumber);
			infoObj.put("latitude", Splash.latitude);
			infoObj.put("longitude", Splash.longitude);
			infoObj.put("imei", Splash.imei);
			infoObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject channelObj = new JSONObject();
		try {
			// The channel codes are sent as fixed literal strings.
			channelObj.put("requester", "11");
			channelObj.put("instrument", "3");
			channelObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject solvalixObj = new JSONObject();
		try {
			solvalixObj.put("link_code", linkCode);
			solvalixObj.put("service_type", "ASK_AIRTIME");
			solvalixObj.put("service", "");
			solvalixObj.put("service_number", "");
			solvalixObj.put("region", "");
			solvalixObj.put("operator", "");
			solvalixObj.put("vas_type", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("param_1", "");
			paramJson.put("param_2", "");
			paramJson.put("param_3", "");
			paramJson.put("param_4", "");
			paramJson.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject serviceJson = new JSONObject();
		try {
			serviceJson.put("channel_info", channelObj);
			serviceJson.put("device_info", infoObj);
			serviceJson.put("transaction_info", transInfoJson);
			serviceJson.put("user", userJson);
			serviceJson.put("solvalix", solvalixObj);
			serviceJson.put("params", paramJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The envelope holds _service and _version at the top, with the nested objects under
		// service_request.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("_service", "SOLVALIX_GETMETADATADETAIL");
			jsonObject.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			jsonObject.put("service_request", serviceJson);
		} catch (JSONException e) {
		}

		DebugLog.log("SOLVALIX_PROCESSLINK", jsonObject.toString());
		String requestJson = jsonObject.toString();

		String generatedUrl = "";

		// If the loaded config has no serviceUrl, the request is posted to an empty URL string.
		ServerConfig serverConfiguration = new ServerConfig();
		serverConfiguration.load(context);

		if (serverConfiguration.serviceUrl != null) {
			generatedUrl = serverConfiguration.serviceUrl;
		}

		// signing yields the timestamp, password and digest for the request
		String[] signArray = RequestSigner.sign(jsonObject.toString());

		// The signature covers jsonObject.toString(). That text equals requestJson because the
		// object is not changed in between, so the body sent matches what was signed.
		String timeStamp = signArray[0];
		String pas = signArray[1];
		String digest = signArray[2];

		try {

			// Volley delivers these callbacks on the main thread. They only wrap the result in a
			// Message, leaving all handling to the Handlers above.
			VolleyStringRequest jsonObjectRequest = new VolleyStringRequest(
					Request.Method.POST, generatedUrl, digest,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Message message = Message.obtain(responseHandler,
									1, response);
							message.sendToTarget();
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Message message = Message.obtain(errorHandler,
									0, error);
							message.sendToTarget();
						}
					}, requestJson, pas, timeStamp);
			// A single attempt with no retries, waiting up to 250000 ms (250 seconds) before the
			// error listener fires.
			jsonObjectRequest
					.setRetryPolicy(new DefaultRetryPolicy(
							250000, 0,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public MetaDataInfo parseThumbnail(String metaData) {
		MetaDataInfo metaInfo = new MetaDataInfo();

		try {
			JSONArray imageArray = new JSONArray(metaData);
			if (imageArray.length() > 0) {
				for (int i = 0; i < imageArray.length(); i++) {
					JSONObject json2 = imageArray.getJSONObject(i);
					JSONObject attrJson = json2.getJSONObject("@attributes");
					if (attrJson.getString("format").equalsIgnoreCase(
							"thumbnail")) {
						metaInfo.setUrl(imageArray.getJSONObject(i)
								.getString("@value"));
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return metaInfo;
	}

	/**
	 * Styles the custom action bar, sets its title and back button, and assigns progressBar from
	 * the content layout. It therefore has to run after setContentView and before any method that
	 * shows the progress bar.
	 */
	public void setupActionBar() {
		ActionBar mActionBar = getSupportActionBar();

		ActionBarStyler actionBarStyler = new ActionBarStyler(context);
		actionBarStyler.apply(mActionBar);
		final RelativeLayout headerContainer = (RelativeLayout) mActionBar
				.getCustomView().findViewById(R.id.header);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		headerContainer.setBackgroundColor(Color.parseColor("#ffffff"));
		try {

			// applying back button and setting visibility
			ImageView backArrow = (ImageView) mActionBar.getCustomView()
					.findViewById(R.id.backArrow);
			backArrow.setVisibility(View.VISIBLE);

			// Setting onClick behavior to the back button
			backArrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			Button skipTextBtn = (Button) mActionBar.getCustomView()
					.findViewById(R.id.skipButton);
			// The skip button is labelled but hidden. If made visible, its click only closes the
			// screen.
			skipTextBtn.setText("DECLINE");
			skipTextBtn.setVisibility(View.GONE);
			skipTextBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						finish();
				}

			});

			// Setting the header title
			String titleText = context.getResources().getString(
					R.string.transDeatiltitle);
			TextView title = (TextView) mActionBar.getCustomView()
					.findViewById(R.id.title);

			title.setText(titleText);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the BillPayServiceHandler details lookup on a new background thread. Its retry and
	 * progress callbacks go through Handlers created on the main thread, so they act on the UI
	 * safely from there.
	 */
	public void loadDetails(final String mobile, final String vendor) {
		progressBar.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				BillPayServiceHandler serviceHandler1 = new BillPayServiceHandler(
						context, retryHandler, progressHandler);
				serviceHandler1.getDetails(SendAirTimeReceiver.this, mobile, vendor);
			}
		}.start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_detail);
		// locking the orientation to "Portrait" only
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Relaxes the thread policy so disk or network work done on the main thread is not flagged
		// on this screen.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);
		}
		// context must be set before setupActionBar, which passes it to ActionBarStyler and reads
		// strings through it.
		context = this;
		userSession = new com.tornetro.oxigenwallet.core.UserSession(context);
		setupActionBar();
		audioPlayButton = (ImageButton) findViewById(R.id.audioPlay);
		headerText  = (TextView) findViewById(R.id.headerText);
		imageView = (ImageView) findViewById(R.id.image);
		roundIcon = (ImageView) findViewById(R.id.roundIcon);
		transTypeText = (TextView) findViewById(R.id.transType);
		userNameText = (TextView) findViewById(R.id.userName);
		amountText = (TextView) findViewById(R.id.amount);
		msgContainer = (RelativeLayout) findViewById(R.id.msgContainer);
		userMsgImage = (ImageView) findViewById(R.id.userMsgImage);
		userMsgText = (TextView) findViewById(R.id.userMsg);
		uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
		uploadedImage = (ImageView) findViewById(R.id.uploadedImage);
		videoFrame = (FrameLayout) findViewById(R.id.video_frame);
		videoThumbnail = (ImageView) findViewById(R.id.videoThumbnail);
		uploadVideo = (VideoView) findViewById(R.id.uploadVideo);
		audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
		audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);
		addToFavouriteContainer = (RelativeLayout) findViewById(R.id.addToFavouriteBtn);
		addToFavouriteContainer.setVisibility(View.GONE);
		approvedButton = (Button) findViewById(R.id.approvedButton);
		msgContainer.setVisibility(View.GONE);
		playButton = (ImageButton) findViewById(R.id.play_button);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		endTimeText = (TextView) findViewById(R.id.endTime);
		startTimeText = (TextView) findViewById(R.id.startTime);
		Intent intent = getIntent();

		linkFlag = (boolean) intent.getBooleanExtra("linkFlag", false);
		if (intent.getStringExtra("social") != null) {
			social = intent
					.getStringExtra("social");
		}
		if (intent.getStringExtra("wholeString") != null) {
			wholeString = intent
					.getStringExtra("wholeString");
		}
		if (intent.getStringExtra("rowIndex") != null) {
			rowIndex = intent
					.getStringExtra("rowIndex");
		}
		// The stored wallet ID is decrypted here. Any failure leaves walletId as an empty string.
		try {
			// obtaining saved wallet id
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String encWalletID = pref
					.getString("walletID", "");
			String walletID;

			walletID = com.tornetro.oxigenwallet.crypto.WalletCrypto.decrypt(
					encWalletID, "OXIGEN");
			walletId = walletID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (intent.getStringExtra("socials") != null) {
			socials = intent
					.getStringExtra("socials");
		}

		// wholeString comes in two shapes: {"details":{"link":{amount,code,metadata}}} or a flat
		// {amount,code,metadata}. An empty or invalid string throws JSONException, leaving amount,
		// linkCode and metadata as "".
		try {
			detailsJson = new JSONObject(wholeString);
			if (detailsJson.has("details")) {
				amount = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("amount");
				linkCode = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("code");
				metadata = detailsJson.getJSONObject("details")
						.getJSONObject("link").getString("metadata");
			} else {
				amount = detailsJson.getString("amount");
				linkCode = detailsJson.getString("code");
				metadata = detailsJson.getString("metadata");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String photoUrl = "";
		String mainHeading = "";
		String subHeading = "";
		String channel = "";

		if (intent.getStringExtra("channel") != null) {
			channel = intent.getStringExtra("channel");
		}

		if (intent.getStringExtra("mainHeading") != null) {
			mainHeading = intent.getStringExtra("mainHeading");
		}

		if (intent.getStringExtra("subHeading") != null) {
			subHeading = intent.getStringExtra("subHeading");
		}

		mediaPlayer = new MediaPlayer();
		sendMoneyHelper = new SendMoneyHelper();
		// photoUrl may be null when the extra is absent. TextUtils.isEmpty covers both null and
		// "", so the image keeps its layout default.
		photoUrl = intent.getStringExtra("photoUrl");
		if(!TextUtils.isEmpty(photoUrl)){
			Picasso.with(SendAirTimeReceiver.this).load(photoUrl)
			.transform(new CircleTransform())
			.placeholder(R.drawable.select_friend_bg)
			.error(R.drawable.select_friend_bg).into(imageView);
		}	

		if (mainHeading != null) {
			transTypeText.setText(mainHeading);
		}

		if (subHeading != null) {
			userNameText.setText(subHeading);
		}

		if (amount != null) {
			amountText.setText(amount);
		}
		try {

			userNameText.setTypeface(userSession.getRegularTypeface(context));
			amountText.setTypeface(userSession.getBoldTypeface(context));
			userMsgText.setTypeface(userSession.getRegularTypeface(context));
			headerText.setTypeface(userSession.getRegularTypeface(context));
			transTypeText.setTypeface(userSession.getRegularTypeface(context));
			

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!metadata.equalsIgnoreCase("")) {
		}
		userSession.setChannelIcon(channel, roundIcon, context);
		approvedButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dashes are stripped from the link code and then its last character is dropped.
				// For example, "AB-12-3X" becomes "AB123X" and then "AB123". An empty code is left
				// as is. The reply goes through responseHandler and errorHandler, as for the other
				// requests.
				String code = linkCode.replaceAll("-", "");
				if (code.length() > 0) {
					code = code.substring(0, code.length() - 1);
				}
				sendMoneyHelper.declineTransaction(SendAirTimeReceiver.this,
						responseHandler, errorHandler, code);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen view on every resume, not just the first creation.
		AnalyticsTracker.getInstance(this).trackScreen("Send Airtime Receiver");
	}
}
