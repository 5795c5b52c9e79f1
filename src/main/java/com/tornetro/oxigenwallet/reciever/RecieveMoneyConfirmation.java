/*
 * Shows the details of a received money link and sends the link's follow-up requests. onCreate
 * reads intent extras, parses the link JSON into amount, linkCode and metadata, and fills the
 * header views. When metadata is non-empty, it then requests the link detail. processLink,
 * getMetaDataDetail and getLinkDetail each wrap the same kind of channel, device, transaction,
 * user and params envelope around their own _service name and solvalix object. Each signs the
 * serialized body and queues a Volley POST whose outcome goes to that request's listener pair. All
 * three first show progressBar, which setupActionBar assigns, so setupActionBar has to run before
 * any of them.
 */
package com.tornetro.oxigenwallet.reciever;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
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
import com.tornetro.oxigenwallet.models.MetaDataInfo;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a received money link. The link JSON comes in the "wholeString" intent extra and
 * gives the amount and link code shown here. The SOLVALIX requests below all use that link code.
 */
@SuppressWarnings("deprecation")
public class RecieveMoneyConfirmation extends com.tornetro.base.ui.activity.BaseActivity {

    /**
     * Removes every "amp;" wherever it appears, not only after '&'. For example "a&amp;b" becomes
     * "a&b", and "campamp;" becomes "camp".
     */
    final String stripAmp(String inputString) {
        // A null inputString throws NullPointerException, and a string without "amp;" comes back
        // with the same content.
        return inputString.replace("amp;", "");
    }

    /**
     * Sends a SOLVALIX_PROCESSLINK request for linkCode with service_type fixed to SEND_MONEY.
     * The call is asynchronous, and its outcome arrives through ProcessLinkSuccessListener or
     * ProcessLinkErrorListener.
     */
    final void processLink() {
        // Needs progressBar already assigned by setupActionBar; otherwise this line throws
        // NullPointerException before any request is built. Nothing in this method hides the bar
        // again.
        progressBar.setVisibility(View.VISIBLE);

        //INITIALIZE PARAMETERS
        String deviceId = "";
        // getDeviceId can throw SecurityException when the phone-state permission is missing, and
        // a null TelephonyManager throws NullPointerException. Either way the catch leaves
        // deviceId at its initial value and the request is still sent.
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject userDetails = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so if getMdn returns null the
            // user object goes out empty and the build continues.
            userDetails.put("mdn", session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo = new JSONObject();
        try {
            // time_stamp is the fixed string "0" in this request, while request_id is computed
            // from the mdn by RequestIdGenerator each time this method runs.
            transactionInfo.put("time_stamp", "0");
            transactionInfo.put("request_id", com.tornetro.oxigenwallet.utils.RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description", "Get User Information for mobile " + session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            // The remaining device fields are read from static fields on Splash when this method
            // runs, not captured once in onCreate.
            deviceInfo.put("device_os_version", com.tornetro.oxigenwallet.Splash.androidVersion);
            deviceInfo.put("device_id", deviceId);
            deviceInfo.put("latitude", com.tornetro.oxigenwallet.Splash.latitude);
            deviceInfo.put("longitude", com.tornetro.oxigenwallet.Splash.longitude);
            deviceInfo.put("imei", com.tornetro.oxigenwallet.Splash.imei);
            deviceInfo.put("model_name", com.tornetro.oxigenwallet.Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channelInfo = new JSONObject();
        try {
            // The same three channel strings are repeated in getMetaDataDetail and getLinkDetail,
            // so a change here has to be made in all three builders.
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SOLVALIX OBJ
        JSONObject solvaLixObj = new JSONObject();
        try {
            // linkCode is the field filled in onCreate; if the link JSON had no code, the request
            // goes out with link_code left at the field's initial value.
            solvaLixObj.put("link_code", linkCode);
            // Besides link_code, only service_type carries a value; the other solvalix keys are
            // sent as empty strings, as are param_1 to param_5 below.
            solvaLixObj.put("service_type", "SEND_MONEY");
            solvaLixObj.put("service", "");
            solvaLixObj.put("service_number", "");
            solvaLixObj.put("region", "");
            solvaLixObj.put("operator", "");
            solvaLixObj.put("vas_type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SERVICE REQUEST
        JSONObject serviceRequest = new JSONObject();
        try {
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", userDetails);
            serviceRequest.put("solvalix", solvaLixObj);
            serviceRequest.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //FINAL JSON
        JSONObject json = new JSONObject();
        try {
            // The _service name is what separates this request from the other two, which share the
            // rest of the envelope layout.
            json.put("_service", "SOLVALIX_PROCESSLINK");
            json.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If this put failed, the empty catch would drop service_request silently, leaving only
        // _service and _version in the body.
        try {
            json.put("service_request", serviceRequest);
        } catch (JSONException e) {
        }
        // requestBody and the string signed below both come from json.toString() with no change to
        // json in between, so the signature covers exactly the text sent. Any edit to json after
        // this line would break that match.
        final String requestBody = json.toString();

        // Logs the full body, including the mdn and device fields, through DebugLog under the tag
        // "Update Password".
        com.tornetro.oxigenwallet.core.DebugLog.log("Update Password", json.toString());

        String urlVal = "";
        com.tornetro.oxigenwallet.core.ServerConfig config = new com.tornetro.oxigenwallet.core.ServerConfig();
        config.load(getApplicationContext());
        // When serviceUrl is null, urlVal keeps its initial value and is still passed to the
        // request.
        if (config.serviceUrl != null) {
            urlVal = config.serviceUrl;
        }

        // The array from sign is used by position: signature, request id, then url. This requestId
        // comes from the signer, not from the request_id placed in transaction_info.
        String[] signList = com.tornetro.oxigenwallet.crypto.RequestSigner.sign(json.toString());
        String signature = signList[0];
        String requestId = signList[1];
        String url = signList[2];

        try {

            // If building or queueing the request throws, the empty catch swallows it, no listener
            // runs, and the progress bar shown above stays visible.
            VolleyStringRequest request = new ProcessLinkRequest(RecieveMoneyConfirmation.this, Request.Method.POST, urlVal,
                    url, new ProcessLinkSuccessListener(RecieveMoneyConfirmation.this), new ProcessLinkErrorListener(RecieveMoneyConfirmation.this), requestBody, requestId, signature);

            // In Volley this is a 250000 ms (250 s) socket timeout with 0 retries, so the backoff
            // multiplier never takes effect.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    250000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }

    }

    /**
     * Sends SOLVALIX_GETMETADATADETAIL. serviceType is handed only to the success listener. The
     * service_type in the body comes from details instead.
     */
    final void getMetaDataDetail(String serviceType) {
        // Setup matches processLink. The differences are the _service name, service_type read from
        // details, and the serviceType argument given to the success listener.
        progressBar.setVisibility(View.VISIBLE);

        //INITIALIZE PARAMETERS
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject userDetails = new JSONObject();
        try {
            userDetails.put("mdn", session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo = new JSONObject();
        try {
            transactionInfo.put("time_stamp", "0");
            transactionInfo.put("request_id", com.tornetro.oxigenwallet.utils.RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description", "Get User Information for mobile " + session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", com.tornetro.oxigenwallet.Splash.androidVersion);
            deviceInfo.put("device_id", deviceId);
            deviceInfo.put("latitude", com.tornetro.oxigenwallet.Splash.latitude);
            deviceInfo.put("longitude", com.tornetro.oxigenwallet.Splash.longitude);
            deviceInfo.put("imei", com.tornetro.oxigenwallet.Splash.imei);
            deviceInfo.put("model_name", com.tornetro.oxigenwallet.Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SOLVALIX OBJ
        JSONObject solvaLixObj = new JSONObject();
        try {
            solvaLixObj.put("link_code", linkCode);
            // If details has no "details" object, this throws and the catch leaves solvalix
            // holding only link_code, because puts already made stay in place.
            solvaLixObj.put("service_type", details.getJSONObject("details").getString("service_type"));
            solvaLixObj.put("service", "");
            solvaLixObj.put("service_number", "");
            solvaLixObj.put("region", "");
            solvaLixObj.put("operator", "");
            solvaLixObj.put("vas_type", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();

        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SERVICE REQUEST
        JSONObject serviceRequest = new JSONObject();
        try {
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", userDetails);
            serviceRequest.put("solvalix", solvaLixObj);
            serviceRequest.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //FINAL JSON
        JSONObject json = new JSONObject();
        try {
            json.put("_service", "SOLVALIX_GETMETADATADETAIL");
            json.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("service_request", serviceRequest);
        } catch (JSONException e) {
        }
        // The debug tag reads SOLVALIX_PROCESSLINK, but the body logged is the GETMETADATADETAIL
        // request.
        com.tornetro.oxigenwallet.core.DebugLog.log("SOLVALIX_PROCESSLINK", json.toString());
        // Built after the log call but from the same unchanged json, so it equals both the logged
        // text and the string signed below.
        final String requestBody = json.toString();

        String urlVal = "";
        com.tornetro.oxigenwallet.core.ServerConfig config = new com.tornetro.oxigenwallet.core.ServerConfig();
        config.load(getApplicationContext());
        if (config.serviceUrl != null) {
            urlVal = config.serviceUrl;
        }

        String[] signList = com.tornetro.oxigenwallet.crypto.RequestSigner.sign(json.toString());
        String signature = signList[0];
        String requestId = signList[1];
        String url = signList[2];

        try {

            // As in processLink, a throw while building or queueing leaves the progress bar
            // visible with no listener called.
            VolleyStringRequest request = new MetaDataDetailRequest(RecieveMoneyConfirmation.this, Request.Method.POST, urlVal,
                    url, new MetaDataDetailSuccessListener(RecieveMoneyConfirmation.this, serviceType), new MetaDataDetailErrorListener(RecieveMoneyConfirmation.this), requestBody, requestId, signature);
            // Same 250 s timeout with no retries as processLink.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    250000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }

    }

    /**
     * Shown by every request method and thread starter in this class; assigned in setupActionBar
     * from the activity layout.
     */
    ProgressBar progressBar;
    ImageView image, roundIcon, userMsgImage, uploadedImage, videoThumbnail, audioPersonImage;
    TextView amountText, transTypeText, userNameText, userMsgText, headerText, endTimeText, startTimeText;
    RelativeLayout msgContainer, uploadContainer, audioContainer, favouriteContainer;
    Button approveButton;
    ImageButton playButton, audioPlayButton;
    /**
     * Both start as "" and are replaced only by non-null intent extras in onCreate; wholeJson is
     * the raw link JSON that is parsed into details.
     */
    String rowIndex = "", wholeJson = "";
    Context context;
    String transactionTypeValue = "";
    String isAskMoneyValue = "";
    /**
     * linkCode is read from the link JSON in onCreate and sent as link_code by processLink and
     * getMetaDataDetail, while getLinkDetail receives it as an argument. encryptedWalletId is set
     * once in onCreate.
     */
    String linkCode = "", encryptedWalletId = "";
    VideoView uploadVideo;
    /**
     * Starts as "" and is filled from the link JSON; onCreate requests the link detail only when
     * it ends up non-empty.
     */
    String metadata = "";
    String socials;
    FrameLayout videoFrame;
    String transactionType, isAskMoney, wholeString, extraInfo, messageText, mediaType;
    MetaDataInfo metaData, extraMetaData;
    /**
     * Set from the "linkFlag" extra, and false when the extra is absent.
     */
    boolean linkFlag;
    String mediaUrl = "", thumbnailUrl = "", audioUrl = "", videoUrl = "", senderName = "", senderNumber = "", statusMessage = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity.
     */
    private Handler handler = new Handler();
    com.tornetro.oxigenwallet.core.UserSession session;
    /**
     * After onCreate, details is never null: it holds either the parsed link JSON or an empty
     * object.
     */
    JSONObject details = null, detailsCopy = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.transaction_detail);
        // Locks the screen to portrait, so turning the device does not recreate the activity and
        // rerun onCreate's request.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // permitAll turns off every StrictMode thread check for the main thread, so disk or
        // network work on it is neither reported nor blocked. StrictMode first appeared at API
        // level 9, which is what the version check tests.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context = this;

        // context must be set first, because the session here and the styler in setupActionBar
        // both take it.
        session = new com.tornetro.oxigenwallet.core.UserSession(context);

        // Must follow setContentView and precede all request starters, because it assigns
        // progressBar with findViewById on this activity's layout.
        setupActionBar();

        headerText = (TextView) findViewById(R.id.headerText);
        image = (ImageView) findViewById(R.id.image);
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
        audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
        audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);
        favouriteContainer = (RelativeLayout) findViewById(R.id.addToFavouriteBtn);
        // The favourite button and the message container start hidden on this screen.
        favouriteContainer.setVisibility(View.GONE);

        approveButton = (Button) findViewById(R.id.approvedButton);
        playButton = (ImageButton) findViewById(R.id.play_button);
        msgContainer.setVisibility(View.GONE);
        uploadVideo = (VideoView) findViewById(R.id.uploadVideo);
        endTimeText = (TextView) findViewById(R.id.endTime);
        startTimeText = (TextView) findViewById(R.id.startTime);
        audioPlayButton = (ImageButton) findViewById(R.id.audioPlay);


        Intent intent = getIntent();

        // Each string extra below is read only when non-null, so a missing extra leaves its field
        // or local at the "" default.
        linkFlag = intent.getBooleanExtra("linkFlag", false);

        if (intent.getStringExtra("transactionType") != null) {

            transactionTypeValue = intent.getStringExtra("transactionType");

        }

        if (intent.getStringExtra("isAskMoney") != null) {

            isAskMoneyValue = intent.getStringExtra("isAskMoney");

        }

        if (intent.getStringExtra("wholeString") != null) {

            wholeJson = intent.getStringExtra("wholeString");

        }

        String mainHeading = "";
        String subHeading = "";
        String amount = "";

        if (intent.getStringExtra("mainHeading") != null) {

            mainHeading = intent.getStringExtra("mainHeading");

        }

        if (intent.getStringExtra("subHeading") != null) {

            subHeading = intent.getStringExtra("subHeading");

        }

        if (intent.getStringExtra("rowIndex") != null) {

            rowIndex = intent.getStringExtra("rowIndex");

        }

        // If wholeJson is "" or not valid JSON, the constructor throws, details becomes an empty
        // object, and amount and linkCode stay "".
        try {

            details = new JSONObject(wholeJson);

            // Two link shapes are accepted. With {"details":{"link":{"amount":"50","code":"K1"}}},
            // amount becomes "50" and linkCode "K1"; a flat {"amount":"50","code":"K1"} gives the
            // same values from the top level.
            if(details.has("details")){

                // amount is assigned before code is read, so a link missing only "code" still
                // shows its amount while linkCode keeps its initial value.
                amount = details.getJSONObject("details").getJSONObject("link").getString("amount");
                linkCode = details.getJSONObject("details").getJSONObject("link").getString("code");

            }

            else {

                amount = details.getString("amount");
                linkCode = details.getString("code");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // details is null here only when the constructor threw. When parsing succeeded but a
            // key was missing, details keeps the parsed object.
            if (details == null) {
                details = new JSONObject();
            }
        }

        try {
            // Reads walletID from the default shared preferences and stores its encrypted form; if
            // encrypt throws, encryptedWalletId keeps its initial value and onCreate continues.
            encryptedWalletId = com.tornetro.oxigenwallet.crypto.WalletCrypto.encrypt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("walletID", ""), "OXIGEN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent.getStringExtra("socials") != null) {

            socials = intent.getStringExtra("socials");

        }

        String providerId = "";

        // providerId is passed to setChannelIcon below and stays "" when the intent has no
        // "channel" extra.
        if (intent.getStringExtra("channel") != null) {

            providerId = intent.getStringExtra("channel");
        }

        //METADATA EXTRACT

        try {

            // Uses the same two shapes as the amount lookup. A missing metadata key leaves
            // metadata as "", which skips the link-detail request below.
            if(details.has("details")){

                metadata = details.getJSONObject("details").getJSONObject("link").getString("metadata");
            }

            else {

                metadata = details.getString("metadata");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty treats null and "" alike, so without a photoUrl extra Picasso is never
        // called and the image view keeps its layout content.
        String imageUrl = intent.getStringExtra("photoUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The same drawable serves as the placeholder while loading and as the fallback when
            // loading fails; CircleTransform is applied to the loaded image.
            Picasso.with(this)
                    .load(imageUrl)
                    .transform(new com.tornetro.oxigenwallet.utils.CircleTransform())
                    .placeholder(R.drawable.select_friend_bg)
                    .error(R.drawable.select_friend_bg)
                    .into(image);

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

        // One try covers all five calls, so an exception stops the later typefaces from being set
        // while the earlier ones stay applied.
        try {
            userNameText.setTypeface(session.getRegularTypeface(context));
            amountText.setTypeface(session.getBoldTypeface(context));
            userMsgText.setTypeface(session.getRegularTypeface(context));
            headerText.setTypeface(session.getRegularTypeface(context));
            transTypeText.setTypeface(session.getRegularTypeface(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        session.setChannelIcon(providerId, roundIcon, context);

        // Runs after setupActionBar, so progressBar exists when getLinkDetail shows it; the
        // linkCode field is passed as the argument.
        if (!metadata.equalsIgnoreCase("")) {
            getLinkDetail(linkCode);
        }

        approveButton.setOnClickListener(new ApproveClickListener2(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from other screens, so one visit can record the
        // screen more than once.
        com.tornetro.oxigenwallet.analytics.AnalyticsTracker.getInstance(RecieveMoneyConfirmation.this).trackScreen("Receive Money Confirm");
    }

    /**
     * Shows the progress bar, then starts a UserInfoThread bound to this activity and returns at
     * once without waiting for it.
     */
    public void startUserInfoThread() {
        progressBar.setVisibility(View.VISIBLE);
        UserInfoThread userInfothread = new UserInfoThread(RecieveMoneyConfirmation.this);
        userInfothread.start();

    }

    @SuppressLint("HandlerLeak")
    Handler userInfoHandler = new UserInfoHandler(RecieveMoneyConfirmation.this);

    /**
     * Sends SOLVALIX_GETLINKDETAIL for the given code. This parameter shadows the linkCode field.
     * Here the solvalix object carries only link_code.
     */
    public void getLinkDetail(String linkCode) {
        progressBar.setVisibility(View.VISIBLE);
        // Replaces the session field with a new UserSession built from context, so later reads of
        // session anywhere in this activity use this instance.
        session = new com.tornetro.oxigenwallet.core.UserSession(context);

        //INITIALIZE PARAMETERS
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject userDetails = new JSONObject();
        try {
            userDetails.put("mdn", session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo = new JSONObject();
        try {
            transactionInfo.put("time_stamp", "0");
            transactionInfo.put("request_id", com.tornetro.oxigenwallet.utils.RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description", "Get User info for mobile" + session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", com.tornetro.oxigenwallet.Splash.androidVersion);
            deviceInfo.put("device_id", deviceId);
            deviceInfo.put("latitude", com.tornetro.oxigenwallet.Splash.latitude);
            deviceInfo.put("longitude", com.tornetro.oxigenwallet.Splash.longitude);
            deviceInfo.put("imei", com.tornetro.oxigenwallet.Splash.imei);
            deviceInfo.put("model_name", com.tornetro.oxigenwallet.Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SOLVALIX OBJ
        JSONObject solvaLixObj = new JSONObject();
        try {
            solvaLixObj.put("link_code", linkCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();

        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //SERVICE REQUEST
        JSONObject serviceRequest = new JSONObject();
        try {
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("solvalix", solvaLixObj);
            serviceRequest.put("user", userDetails);
            serviceRequest.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //FINAL JSON
        JSONObject json = new JSONObject();
        try {
            json.put("_service", "SOLVALIX_GETLINKDETAIL");
            json.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("service_request", serviceRequest);
        } catch (JSONException e) {
        }
        com.tornetro.oxigenwallet.core.DebugLog.log("SOLVALIX_GETLINKDETAIL", json.toString());
        final String requestBody = json.toString();

        String urlVal = "";
        com.tornetro.oxigenwallet.core.ServerConfig config = new com.tornetro.oxigenwallet.core.ServerConfig();
        config.load(getApplicationContext());
        if (config.serviceUrl != null) {
            urlVal = config.serviceUrl;
        }

        // As in the other two builders, the signed string and requestBody both come from the
        // unchanged json, so they match.
        String[] signList = com.tornetro.oxigenwallet.crypto.RequestSigner.sign(json.toString());
        String signature = signList[0];
        String requestId = signList[1];
        String url = signList[2];

        try {

            VolleyStringRequest request = new LinkDetailRequest(RecieveMoneyConfirmation.this, Request.Method.POST, urlVal,
                    url, new LinkDetailSuccessListener(RecieveMoneyConfirmation.this), new LinkDetailErrorListener(RecieveMoneyConfirmation.this), requestBody, requestId, signature);
            // A 180000 ms (180 s) timeout with no retries, shorter than the 250 s the other two
            // requests use.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    180000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }

    }

    /**
     * Like userInfoHandler, created during object construction, before onCreate assigns any views.
     */
    Handler linkDetailHandler = new LinkDetailHandler(RecieveMoneyConfirmation.this);
    @SuppressLint("HandlerLeak")
    Handler retryHandler = new RetryHandler(RecieveMoneyConfirmation.this);

    Handler metaDataHandler = new MetaDataHandler(RecieveMoneyConfirmation.this);

    /**
     * Shows progress, then starts a MetaDataThread with the link and type text and returns without
     * waiting for it.
     */
    public void startMetaDataThread(String metaDataLink, String typeText) {
        progressBar.setVisibility(View.VISIBLE);
        MetaDataThread metaDataThread = new MetaDataThread(RecieveMoneyConfirmation.this, metaDataLink, typeText);
        metaDataThread.start();

    }

    public MetaDataInfo parseMetaData(String string) {
        MetaDataInfo metaDataInfo = new MetaDataInfo();
        try {
            // The trimmed text decides the shape: a leading '{' means one object, which is wrapped
            // in a single-item array, and anything else must parse as an array. A null string
            // throws NullPointerException here, which the JSONException catch does not cover.
            JSONObject metaDataJson = string.trim().startsWith("{") ? new JSONObject(string) : null;
            JSONArray data = metaDataJson == null ? new JSONArray(string) : new JSONArray().put(metaDataJson);
            if (data.length() > 0) {
                // Tracing
                // [{"@attributes":{"format":"Thumbnail"},"@value":"t.jpg"},{"@attributes":{"format":"large"},"@value":"l.jpg"}],
                // only the first entry matches, so the url is "t.jpg". With several thumbnail
                // entries, the last one wins.
                for (int i = 0; i < data.length(); i++) {
                    // An entry without @attributes or format throws and ends the loop, but a url
                    // already set from an earlier entry is kept and returned.
                    String format = data.getJSONObject(i).getJSONObject("@attributes").getString("format");
                    if (format.equalsIgnoreCase("thumbnail")) {
                        metaDataInfo.setUrl(data.getJSONObject(i).getString("@value"));
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns a MetaDataInfo; setUrl is never called when parsing fails before a
        // thumbnail entry is reached.
        return metaDataInfo;
    }

    @SuppressLint("HandlerLeak")
    Handler processLinkHandler = new ProcessLinkHandler(RecieveMoneyConfirmation.this);

    /**
     * Expects the action bar to hold a custom view with header, backArrow, skipButton and title
     * after the styler runs; if any is missing, this method throws NullPointerException.
     */
    public void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        com.tornetro.oxigenwallet.core.ActionBarStyler styler = new com.tornetro.oxigenwallet.core.ActionBarStyler(context);
        styler.style(actionBar);

        RelativeLayout customView = (RelativeLayout) actionBar.getCustomView()
                .findViewById(R.id.header);
        // progressBar is looked up in the activity layout rather than the action bar view, so
        // setContentView must come before this method.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        customView.setBackgroundColor(Color.parseColor("#ffffff"));

        ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);

        backArrow.setOnClickListener(new BackArrowClickListener(RecieveMoneyConfirmation.this));

        // The skip button is relabelled DECLINE and given DeclineClickListener2, but it is set to
        // GONE here, so it cannot be tapped until its visibility changes.
        Button button = (Button) actionBar.getCustomView().findViewById(R.id.skipButton);
        button.setText("DECLINE");
        button.setVisibility(View.GONE);
        button.setOnClickListener(new DeclineClickListener2(RecieveMoneyConfirmation.this));

        // Only the resource lookup can throw NotFoundException, and in that case the title keeps
        // its layout text.
        try {
            String titleString = context.getResources().getString(R.string.transDeatiltitle);
            TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            title.setText(titleString);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    String[] titleLabels, subtitleLabels, iconLabels, colorLabels;
}
