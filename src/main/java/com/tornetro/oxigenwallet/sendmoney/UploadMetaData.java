package com.tornetro.oxigenwallet.sendmoney;

import android.annotation.SuppressLint;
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
import com.tornetro.oxigenwallet.core.XmlParser;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.crypto.WalletCrypto;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxisecurity.OxiSecurity;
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
import org.xml.sax.InputSource;

/**
 * Activity behind the review step of sending or asking for money. The many Handler and Thread
 * subclasses receive this instance so background steps can read its fields and report back, and
 * the lint suppression covers those handler fields.
 */
@SuppressLint("HandlerLeak")
public class UploadMetaData extends BaseActivity {

    String extraNames[];
    String extraValues[];
    String extraIds[];
    String extraTypes[];
    String defaultFlags[];
    String defaultLevel[];
    String extraLabels[];
    String extraUrls[];
    String extraCodes[];
    String backArrow[];
    String connectHandler[];
    String extraTitles[];
    String extraDescriptions[];

    ProgressBar progressBar;


    EditText firstMetaData;
    GridView gridView;
    private VideoView videoView;


    Button okButton;
    RelativeLayout uploadContainer;
    RelativeLayout audioContainer;
    static Uri[] selectedMediaUris = null;
    /**
     * onActivityResult switches on these codes, so they must stay distinct; being final fields
     * with constant initializers makes them compile-time constants that can serve as case labels.
     * openCamera uses requestImage.
     */
    public final int requestVideo = 101;
    public final int requestImage = 102;
    public final int requestAudio = 103;
    /**
     * Filled by onActivityResult from the picked or captured media; the upload methods read
     * photoPath, and openConfirmation forwards each path only while its container is still
     * visible.
     */
    String photoPath = "";
    String videoPath = "";
    String audioPath = "";
    /**
     * Holds the query over every external image; loadMediaCursor starts MediaCursorThread only
     * when this is non-null.
     */
    Cursor mediaCursor = null;
    private Handler uiHandler = new Handler();
    /**
     * Set to this in onCreate before setupActionBar runs, because the action bar styling,
     * UserSession, ServerConfig and the message toasts all take this context.
     */
    Context context2;

    ImageButton crossMsgButton;
    private ImageButton crossImageButton;
    private ImageButton crossVideoButton;
    private ImageButton playButton;
    private ImageButton crossAudioButton;
    MediaController mediaController;
    private ImageButton audioPlayButton;

    ImageButton msgButton;
    ImageButton pictureButton;
    ImageButton videoButton;
    ImageButton audioButton;

    ImageView personImage;
    ImageView uploadedImage;
    ImageView videoThumbnail;

    ImageView audioPersonImage;


    TextView friendNameView;
    TextView amountView;
    TextView startTimeView;
    TextView audioText;
    TextView endTimeView;


    /**
     * Static, so the latest value set by buildSecureTransferParams is visible to any code reading
     * the class rather than one instance; true when there is message text or any visible
     * attachment container.
     */
    public static Boolean hasAttachments = false;
    /**
     * Read from the "PicURL" preference in onCreate, used for both avatar images and forwarded to
     * the confirmation screen as "photoURL".
     */
    String picUrl = "";
    /**
     * Every field here starts as "" so calls such as equalsIgnoreCase and isEmpty (for example
     * from.isEmpty in openConfirmation) work even when the Intent did not supply a value; onCreate
     * only overwrites them with non-null extras.
     */
    String recipientName = "", recipientNumber = "", amount = "", expires = "", linkCode = "",
            hasMessage = "", isContact = "", isAskMoney = "", transactionType = "",
            link = "", tempText = "", tempValue = "", tempName = "", tempCode = "", tempStatus = "",
            from = "", photoUrl = "";
    public String fullUrl;
    String fileKey = "file", timestampKey = "timestamp", tagsKey = "tags", apiKeyKey = "api_key", publicIdKey = "public_id", signatureKey = "signature", transformationKey = "transformation", successRedirectKey = "success_action_redirect", aclKey = "acl", policyKey = "policy", awsKeyIdKey = "AWSAccessKeyId", keyKey = "key";
    /**
     * selectVia has no default and is set by the socialFlag mapping in onCreate; userName is the
     * recipient name from the Intent and stays unchanged when updateSolvalixLink overwrites
     * recipientName.
     */
    String userName = "", selectVia, extraText = "";

    int socialFlag;
    /**
     * Not built by the methods shown here; they are forwarded untouched to the confirmation screen
     * under their extra keys.
     */
    String reqGenerateLinkXml = "", reqUpdateLinkXml = "", sendSocialXml = "", transactionNumber = "";

    Boolean isProcessing = false;
    Boolean isEnabled = true;
    Boolean isVisible = true;
    Boolean isActive = true;

    /**
     * Positional list of upload form values produced by parseParams; the upload methods read
     * indexes 0 to 5, so the XML children must arrive in exactly that order and number at least
     * six.
     */
    ArrayList<String> params;
    String[] extraKeys;

    /**
     * Replaced with a fresh UserSession at the start of each request-building method, so those
     * methods always read the current mdn and keys from the session.
     */
    UserSession walletHelper;
    /**
     * Created empty in onCreate; sendLinkWithMetadata adds it to the request only when it holds at
     * least one entry, so it must not be null when that method runs.
     */
    JSONArray metadataArray;
    JSONObject responseJson;
    /**
     * Field initializers run when the activity object is constructed, so every one of these
     * handlers exists before onCreate and before any start method launches the thread that reports
     * to it.
     */
    Handler backgroundTaskHandler = new BackgroundTaskHandler(this);

    Handler firstTaskHandler = new FirstTaskHandler(this);

    Handler secondTaskHandler = new SecondTaskHandler(this);

    Handler thirdTaskHandler = new ThirdTaskHandler(this);

    Handler fourthTaskHandler = new FourthTaskHandler(this);

    Handler fifthTaskHandler = new FifthTaskHandler(this);

    Handler sixthTaskHandler = new SixthTaskHandler(this);

    Handler seventhTaskHandler = new SeventhTaskHandler(this);

    Handler eighthTaskHandler = new EighthTaskHandler(this);

    Handler ninthTaskHandler = new NinthTaskHandler(this);

    Handler tenthTaskHandler = new TenthTaskHandler(this);

    Handler urlTaskHandler = new UrlTaskHandler(this);

    Handler eleventhTaskHandler = new EleventhTaskHandler(this);

    Handler mediaCursorHandler = new MediaCursorHandler(this);


    Handler resultHandler = new ResultHandler(this);

    ActionBar actionBar;
    /**
     * Decrypted from the "walletID" preference in onCreate; stays "" when the preference is
     * missing or decryption throws.
     */
    String walletId = "";

    /**
     * Runs BackgroundTask on a new plain thread and returns at once; nothing waits for or joins
     * the thread.
     */
    final void startBackgroundTask() {
        Thread thread = new Thread(new BackgroundTask(this));
        thread.start();
    }

    /**
     * Builds an asterisk-joined service string, appends the link code and an attachment flag,
     * encrypts it with the session keys and sends it through UserSession, returning whatever array
     * sendEncryptedRequest gives back. With recipientNumber 9876543210, amount 50 and linkCode ABC
     * plus an attachment, the plain text is MFCASH*8*TRANSFER*w2w*9876543210*50*NA|ABC#1*9.1.
     */
    final String[] buildSecureTransferParams() {
        String encrpytedKey = "";
        String amountFee = amount;
        String requestId = linkCode;
        String flag;
        // Nothing attached means the message is blank after trimming and none of the photo, video
        // or audio containers is visible; that gives flag "#2", anything else gives "#1".
        // updateSolvalixLink applies the same test for hasMessage.
        if (TextUtils.isEmpty(firstMetaData.getText().toString().trim()) && uploadContainer.getVisibility() != View.VISIBLE && videoFrame.getVisibility() != View.VISIBLE && audioContainer.getVisibility() != View.VISIBLE) {
            flag = "#2";
            hasAttachments = false;
        } else {
            flag = "#1";
            hasAttachments = true;
        }
        String sessionKey = walletHelper.getSessionKey();
        String mdn = walletHelper.getMdn();
        String service = "MFCASH" + "*" + "8";
        service += "*";
        service += "TRANSFER";
        service += "*";
        service += "w2w";
        service += "*";
        service += recipientNumber;
        service += "*";
        service += amountFee;
        service += "*";
        service += "NA";
        String param = service + "|" + requestId + flag + "*9.1";
        // If key lookup or encryption throws, the empty initial value of encrpytedKey is what gets
        // passed on to sendEncryptedRequest.
        try {
            OxiSecurity oxiSecurity = new OxiSecurity();
            // getKeys must return at least two entries; index 0 and index 1 are handed to the
            // encryption call in that order.
            String oxikey[] = walletHelper.getKeys();
            encrpytedKey = oxiSecurity.encryption(param, oxikey[0], oxikey[1]);
        } catch (Exception ex) {
        }
        String secureParams[] = walletHelper.sendEncryptedRequest(sessionKey, "8", mdn, encrpytedKey);
        return secureParams;
    }

    /**
     * Builds and queues the VAS_WALLETTOWALLET request, a wallet-to-wallet payment to
     * recipientNumber for the entered amount, and leaves the progress bar showing until the
     * listeners react.
     */
    final void sendWalletTransfer() {
        progressBar.setVisibility(View.VISIBLE);
        walletHelper = new UserSession(context2);
        String deviceID = "";
        try {
            // Any exception from the telephony lookup, such as a SecurityException when the
            // phone-state permission is not granted, leaves deviceID as "" and the request is
            // still sent.
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        // amount must be a whole-number string, otherwise Integer.parseInt throws
        // NumberFormatException out of this method; the value is sent multiplied by 100, so "50"
        // becomes 5000.
        int amountFee = Integer.parseInt(amount);
        if (amountFee != 0) {
            amountFee = amountFee * 100;
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
            userObj.put("wallet", "GNOXG");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionObj = new JSONObject();
        try {
            // The beneficiary number gets a 91 prefix, so 9876543210 is sent as 919876543210.
            transactionObj.put("beneficiary_mdn", "91" + recipientNumber);
            transactionObj.put("beneficiary_wallet", "GNOXG");
            transactionObj.put("amount", amountFee);
            transactionObj.put("surcharge", "0");
            transactionObj.put("fee", "0");
            transactionObj.put("currency_code", "INR");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            // This uses the session's timeStamp, while the solvalix calls send "0".
            transactionInfoObj.put("time_stamp", walletHelper.timeStamp);
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "P2P");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("transaction_data", transactionObj);
            serviceRequestObj.put("params", paramsObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "VAS_WALLETTOWALLET");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);
        } catch (JSONException e) {

        }
        // data and the signed text are two separate serializations of serviceObj; they only match
        // because nothing changes serviceObj in between, so any field added later must go in
        // before this point.
        String data = serviceObj.toString();
        DebugLog.log("VAS_WALLETTOWALLET", serviceObj.toString());
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        // When the configuration holds no service URL the request is queued with an empty URL.
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        // sign returns three values used by position: index 0 is the key, 1 the token and 2 the
        // signature, all passed to the request constructor.
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            // Queuing is asynchronous, so this method returns immediately; the response and error
            // listener objects handle the reply and whatever follows it.
            VolleyStringRequest stringRequest = new WalletTransferRequest(this, Request.Method.POST, url, signature, new WalletTransferResponseListener(this), new WalletTransferErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Queues a SOLVALIX_CREATELINK request whose only payload is the link type, and disables the
     * message field while it runs.
     */
    final void createSolvalixLink() {
        progressBar.setVisibility(View.VISIBLE);
        firstMetaData.setEnabled(false);
        walletHelper = new UserSession(context2);
        String actionType = "";
        // Only "0" means sending money and gives "send_external"; every other value, including an
        // empty isAskMoney, gives "request".
        if (isAskMoney.equalsIgnoreCase("0"))
            // send money
            actionType = "send_external";
        else
            // ask money
            actionType = "request";
        String deviceID = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", "0");
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "Generate unique code for solvalix transaction");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject fastacashobj = new JSONObject();
        try {
            // The solvalix block carries just the type; amount and recipient are added later by
            // updateSolvalixLink, once a link code exists.
            fastacashobj.put("type", actionType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("solvalix", fastacashobj);
            serviceRequestObj.put("params", paramsObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "SOLVALIX_CREATELINK");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);
        } catch (JSONException e) {

        }
        DebugLog.log("SOLVALIX_CREATELINK", serviceObj.toString());
        String data = serviceObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            VolleyStringRequest stringRequest = new CreateLinkRequest(this, Request.Method.POST, url, signature, new CreateLinkResponseListener(this), new CreateLinkErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Queues SOLVALIX_UPDATELINK, attaching amount, recipient and channel details to the link
     * named by linkCode, which therefore has to be set before this runs. Depends on selectVia
     * being non-null and amount parsing as an integer.
     */
    final void updateSolvalixLink() {
        progressBar.setVisibility(View.VISIBLE);

        firstMetaData.setEnabled(false);
        walletHelper = new UserSession(context2);
        int amt = 0;
        if (!selectVia.equalsIgnoreCase("fb") && !selectVia.equalsIgnoreCase("twitter")) {
        }
        // isContact and hasMessage are recalculated on every call from the current selection and
        // attachment state.
        if (selectVia.equalsIgnoreCase("contact"))
            isContact = "1";
        else
            isContact = "0";
        if (TextUtils.isEmpty(firstMetaData.getText().toString().trim()) && uploadContainer.getVisibility() != View.VISIBLE && videoFrame.getVisibility() != View.VISIBLE && audioContainer.getVisibility() != View.VISIBLE)
            hasMessage = "0";
        else
            hasMessage = "1";
        String to = "";
        // The recipient id is prefixed by channel: whatsapp and 9876543210 give
        // whatsapp_9876543210, email gives email_ plus the address, contact gives
        // mobile_919876543210, twitter gives twitter_ plus the handle, and fb passes
        // recipientNumber unchanged.
        if (selectVia.equalsIgnoreCase("whatsapp"))
            to = "whatsapp_" + recipientNumber;
        else if (selectVia.equalsIgnoreCase("email"))
            to = "email_" + recipientNumber;
        else if (selectVia.equalsIgnoreCase("contact")) {
            to = "mobile_91" + recipientNumber;
            // For contact and twitter the displayed recipientName is replaced by the number or
            // handle; userName keeps the original name and is what goes out as "recipient".
            recipientName = recipientNumber;
        } else if (selectVia.equalsIgnoreCase("twitter")) {
            to = "twitter_" + recipientNumber;
            recipientName = recipientNumber;
        } else
            to = recipientNumber;
        // This local from shadows the field of the same name, so the field read by
        // openConfirmation keeps the value from the Intent; "contact" is reported to the server as
        // "mobile".
        String from = selectVia;
        if (selectVia.equalsIgnoreCase("contact"))
            from = "mobile";
        // Same conversion as sendWalletTransfer: the amount times 100, so "25" goes out as 2500,
        // and a non-integer string throws NumberFormatException out of this method.
        amt = Integer.parseInt(amount);
        if (amt != 0) {
            amt = amt * 100;
        }
        String deviceID = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", "0");
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "Update transaction detail with unique code");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject fastacashobj = new JSONObject();
        try {
            fastacashobj.put("link_code", linkCode);
            fastacashobj.put("amount", amt);
            fastacashobj.put("recipient_id", to);
            fastacashobj.put("currency_code", "INR");
            fastacashobj.put("social_channel", from);
            fastacashobj.put("value_type", "money");
            fastacashobj.put("recipient", userName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("solvalix", fastacashobj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("params", paramsObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "SOLVALIX_UPDATELINK");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);
        } catch (JSONException e) {

        }
        DebugLog.log("SOLVALIX_UPDATELINK", serviceObj.toString());
        String data = serviceObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            VolleyStringRequest stringRequest = new UpdateLinkRequest(this, Request.Method.POST, url, signature, new UpdateLinkResponseListener(this), new UpdateLinkErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Queues SOLVALIX_STATUSFORP2P with no service-specific block, only the common user, device,
     * channel and transaction parts.
     */
    final void fetchP2pStatus() {
        progressBar.setVisibility(View.VISIBLE);
        firstMetaData.setEnabled(false);
        walletHelper = new UserSession(context2);
        String key = "";
        String deviceID = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", walletHelper.timeStamp);
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "P2P");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("params", paramsObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "SOLVALIX_STATUSFORP2P");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);

        } catch (JSONException e) {

        }

        String data = serviceObj.toString();
        // This request is logged under the VAS_WALLETTOWALLET tag, so log searches for the status
        // call need that tag.
        DebugLog.log("VAS_WALLETTOWALLET", serviceObj.toString());
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            VolleyStringRequest stringRequest = new P2pStatusRequest(this, Request.Method.POST, url, signature, new P2pStatusResponseListener(this), new P2pStatusErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Starts FileUploadThread and returns at once; the thread receives this activity to reach its
     * fields.
     */
    final void startFileUpload() {
        Thread thread = new FileUploadThread(this);
        thread.start();
    }

    /**
     * Returns a new bitmap enlarged by border pixels on every side, filled white, with the
     * original drawn at the offset; a 96 by 96 image with border 7 becomes 110 by 110. The source
     * bitmap is left as it is.
     */
    private Bitmap addBorder(Bitmap resource, int border) {
        Bitmap dstBmp = Bitmap.createBitmap(resource.getWidth() + border * 2, resource.getHeight() + border * 2, resource.getConfig());
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(resource, border, border, null);
        return dstBmp;
    }

    /**
     * Posts the video at path as a multipart form whose text fields come from params 0 to 5 in the
     * order success_action_redirect, acl, policy, AWSAccessKeyId, signature, key, the field set of
     * an S3-style POST upload. Returns "Success" for HTTP 200 or 204, "Error" for any other
     * status, and "" if anything throws, including params holding fewer than six entries.
     */
    @SuppressWarnings("deprecation")
    String uploadVideoMultipart(String url, String path) {
        String responseStr = "";
        ParamList paramList = new ParamList();
        try {
            JSONArray paramJsonArray = new JSONArray();
            JSONObject nwObj = new JSONObject();
            nwObj.put("key", "success_action_redirect");
            // Each value is trimmed because parseParams already trimmed the XML text; the trim
            // also covers any whitespace added elsewhere.
            nwObj.put("param", params.get(0).trim());
            paramJsonArray.put(nwObj);

            JSONObject aclObj = new JSONObject();
            aclObj.put("key", "acl");
            aclObj.put("param", params.get(1).trim());
            paramJsonArray.put(aclObj);

            JSONObject policyObj = new JSONObject();
            policyObj.put("key", "policy");
            policyObj.put("param", params.get(2).trim());
            paramJsonArray.put(policyObj);

            JSONObject awskeyObj = new JSONObject();
            awskeyObj.put("key", "AWSAccessKeyId");
            awskeyObj.put("param", params.get(3).trim());
            paramJsonArray.put(awskeyObj);

            JSONObject signatureObj = new JSONObject();
            signatureObj.put("key", "signature");
            signatureObj.put("param", params.get(4).trim());
            paramJsonArray.put(signatureObj);

            JSONObject keyObj = new JSONObject();
            keyObj.put("key", "key");
            keyObj.put("param", params.get(5).trim());
            paramJsonArray.put(keyObj);
            paramList.setParams(paramJsonArray);
            MultipartEntityBuilder builder = MultipartEntityBuilder
                    .create();
            File file = new File(path);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < paramList.getParams().length(); i++) {
                JSONObject nameVal = paramList.getParams().getJSONObject(i);
                builder.addTextBody(nameVal.getString("key"), nameVal.getString("param"));
            }
            // The file part is added after all text fields because an S3 POST upload expects the
            // file as the last form field.
            builder.addBinaryBody("file", file, ContentType.create("video/mp4"), file.getName());
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            Integer statuscode = response.getStatusLine().getStatusCode();
            // Only the status decides the result; the response body is read and thrown away.
            if (statuscode.equals(200) || statuscode.equals(204))
                responseStr = "Success";
            else
                responseStr = "Error";
            HttpEntity resEntity = response.getEntity();
            // Reading and consuming the entity releases the connection before the connection
            // manager is shut down, and a new client is created per call.
            EntityUtils.toString(resEntity);
            if (resEntity != null) {
                resEntity.consumeContent();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Same multipart video upload, but the fields come from the caller: paramJson must have an
     * array at index 0 whose objects each hold "key" and "value" (not "param"), for example
     * [[{"key":"policy","value":"..."}]]. The same "Success", "Error" and "" results apply.
     */
    @SuppressWarnings("deprecation")
    String uploadVideoWithParams(final String url, String path, final JSONArray paramJson) {
        String responseStr = "";
        ParamList paramList = new ParamList();
        try {
            paramList.setParams(paramJson);
            MultipartEntityBuilder builder = MultipartEntityBuilder
                    .create();
            File file = new File(path);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Only the first inner array is read; any further elements of paramJson are ignored.
            for (int i = 0; i < paramJson.getJSONArray(0).length(); i++) {
                JSONObject nameVal = paramJson.getJSONArray(0).getJSONObject(i);
                builder.addTextBody(nameVal.getString("key"), nameVal.getString("value"));
            }
            builder.addBinaryBody("file", file, ContentType.create("video/mp4"), file.getName());
            post.setEntity(builder.build());
            HttpResponse httpResponse = client.execute(post);
            Integer statuscode = httpResponse.getStatusLine().getStatusCode();
            if (statuscode.equals(200) || statuscode.equals(204))
                responseStr = "Success";
            else
                responseStr = "Error";
            HttpEntity resEntity = httpResponse.getEntity();
            EntityUtils.toString(resEntity);
            if (resEntity != null) {
                resEntity.consumeContent();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Posts the file at the photoPath field, not a parameter, with form fields from the first
     * inner array of paramJson in the same {key, value} shape as uploadVideoWithParams, and
     * returns "Success", "Error" or "" on an exception.
     */
    String uploadPhotoWithParams(String url, JSONArray paramJson) {
        String responseStr = "";
        try {
            ParamList paramList = new ParamList();
            paramList.setParams(paramJson);
            MultipartEntityBuilder builder = MultipartEntityBuilder
                    .create();
            File file = new File(photoPath);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < paramJson.getJSONArray(0).length(); i++) {

                JSONObject nameVal = paramJson.getJSONArray(0).getJSONObject(i);
                builder.addTextBody(nameVal.getString("key"), nameVal.getString("value"));

            }
            // FileBody is built without a content type, so the photo goes out with the library's
            // default binary type, unlike the video parts that state video/mp4.
            FileBody uploadFileBody = new FileBody(file);
            builder.addPart("file", uploadFileBody);
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            // The body text is held only briefly; it is replaced by "Success" or "Error" from the
            // status code on the next lines.
            responseStr = EntityUtils.toString(response.getEntity());
            Integer resstatus = response.getStatusLine().getStatusCode();
            if (resstatus.equals(200) || resstatus.equals(204))
                responseStr = "Success";
            else
                responseStr = "Error";
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return responseStr;
    }

    /**
     * Tells the server that one attachment has been uploaded, sending a metadata block of
     * metadata_type plus one entry whose key is photoValueKey and whose value is link. For example
     * metadataType "photo" and photoValueKey "value" give {"metadata_type":"photo","value":link}.
     */
    final void sendUploadCompleteMetadata(final String photoValueKey, final String metadataType, String link) {
        progressBar.setVisibility(View.VISIBLE);
        walletHelper = new UserSession(context2);
        String deviceID = "";

        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", "0");
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "Uploading metadata to server process completion");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject metadataObj = new JSONObject();
        try {
            metadataObj.put("metadata_type", metadataType);
            // The caller chooses the JSON key, so the same method reports a photo, video or audio
            // location under whatever name the server expects for that type.
            metadataObj.put(photoValueKey, link);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("metadata", metadataObj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("params", paramsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "SOLVALIX_UPLOADCOMPLETEMETADATA");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);
        } catch (JSONException e) {

        }
        DebugLog.log("SOLVALIX_UPLOADCOMPLETEMETADATA", serviceObj.toString());
        String data = serviceObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            // metadataType is passed to the response listener so that the reply can be tied to the
            // attachment type that finished.
            VolleyStringRequest stringRequest = new UploadCompleteRequest(this, Request.Method.POST, url, signature, new UploadCompleteResponseListener(this, metadataType), new UploadCompleteErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Uploads the file at photoPath to the given URL with form fields from params 0 to 5 in the
     * order timestamp, tags, api_key, public_id, signature, transformation, the fields of a signed
     * Cloudinary upload. Returns "Success" for HTTP 200 or 204, "Error" otherwise, and "" on any
     * exception, including fewer than six params.
     */
    final String uploadImageToCloudinary(String url) {
        String responseStr = "";


        try {
            ParamList paramList = new ParamList();
            JSONArray paramJsonArray = new JSONArray();

            JSONObject nwObj = new JSONObject();
            nwObj.put("key", "timestamp");
            // These values depend on params having been refilled by parseParams for an image
            // upload; the video layout puts different fields at the same indexes.
            nwObj.put("param", params.get(0).trim());
            paramJsonArray.put(nwObj);

            JSONObject aclObj = new JSONObject();
            aclObj.put("key", "tags");
            aclObj.put("param", params.get(1).trim());
            paramJsonArray.put(aclObj);

            JSONObject policyObj = new JSONObject();
            policyObj.put("key", "api_key");
            policyObj.put("param", params.get(2).trim());
            paramJsonArray.put(policyObj);

            JSONObject awskeyObj = new JSONObject();
            awskeyObj.put("key", "public_id");
            awskeyObj.put("param", params.get(3).trim());
            paramJsonArray.put(awskeyObj);

            JSONObject signatureObj = new JSONObject();
            signatureObj.put("key", "signature");
            signatureObj.put("param", params.get(4).trim());
            paramJsonArray.put(signatureObj);

            JSONObject keyObj = new JSONObject();
            keyObj.put("key", "transformation");
            keyObj.put("param", params.get(5).trim());
            paramJsonArray.put(keyObj);


            paramList.setParams(paramJsonArray);


            MultipartEntityBuilder builder = MultipartEntityBuilder
                    .create();
            File file = new File(photoPath);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < paramList.getParams().length(); i++) {

                JSONObject nameVal = paramList.getParams().getJSONObject(i);
                builder.addTextBody(nameVal.getString("key"), nameVal.getString("param"));

            }
            FileBody uploadFileBody = new FileBody(file);
            builder.addPart("file", uploadFileBody);
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);

            responseStr = EntityUtils.toString(response.getEntity());
            Integer resstatus = response.getStatusLine().getStatusCode();
            // As in the video uploads, only 200 and 204 count as success; a 201 or any other
            // status returns "Error".
            if (resstatus.equals(200) || resstatus.equals(204))
                responseStr = "Success";
            else
                responseStr = "Error";

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return responseStr;

    }

    /**
     * Queues the final send step: SOLVALIX_SENDMONEY when isAskMoney is "0", otherwise
     * SOLVALIX_ASKMONEY, carrying the link code and any collected metadata. The linkCode parameter
     * shadows the field, so the caller decides which code goes out.
     */
    final void sendLinkWithMetadata(String linkCode) {
        progressBar.setVisibility(View.VISIBLE);
        walletHelper = new UserSession(context2);
        String serviceName;
        // Same rule as createSolvalixLink: "0" sends money, and every other value asks for money.
        if (isAskMoney.equalsIgnoreCase("0"))
            // send money
            serviceName = "SOLVALIX_SENDMONEY";
        else
            // ask money
            serviceName = "SOLVALIX_ASKMONEY";
        String deviceID = "";

        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject fastaobj = new JSONObject();
        try {
            fastaobj.put("link_code", linkCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", "0");
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", serviceName + " used to send link & attachMetadata with link");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("solvalix", fastaobj);
            // The metadata key is left out entirely when nothing was collected, so a plain link is
            // sent with no empty metadata array.
            if (metadataArray.length() > 0)
                serviceRequestObj.put("metadata", metadataArray);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("params", paramsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_service", serviceName);
            jsonObject.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            jsonObject.put("service_request", serviceRequestObj);
        } catch (JSONException e) {
        }
        // The log tag stays SOLVALIX_SENDMONEY for ask-money requests as well; the real service
        // name is in the logged JSON.
        DebugLog.log("SOLVALIX_SENDMONEY", jsonObject.toString());
        String data = jsonObject.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(jsonObject.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            VolleyStringRequest stringRequest = new SendLinkRequest(this, Request.Method.POST, url, signature, new SendLinkResponseListener(this), new SendLinkErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues SOLVALIX_GETMETADATAUPLOADURL to ask the server where and how to upload one
     * attachment; photoValueKey is sent as the metadata_type and disables the message field
     * meanwhile.
     */
    final void fetchMetadataUploadUrl(final String photoValueKey) {
        progressBar.setVisibility(View.VISIBLE);
        firstMetaData.setEnabled(false);
        walletHelper = new UserSession(context2);
        String deviceID = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tMgr.getDeviceId();
        } catch (Exception e1) {
            deviceID = "";
            e1.printStackTrace();
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", walletHelper.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject transactionInfoObj = new JSONObject();
        try {
            transactionInfoObj.put("time_stamp", "0");
            transactionInfoObj.put("request_id", RequestIdGenerator.generate(walletHelper.getMdn()));
            transactionInfoObj.put("txn_description", "Get Metadata upload url details");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject deviceinfoObj = new JSONObject();
        try {
            deviceinfoObj.put("device_os", "Android");
            deviceinfoObj.put("device_os_version", Splash.androidVersion);
            deviceinfoObj.put("device_id", deviceID);
            deviceinfoObj.put("latitude", Splash.latitude);
            deviceinfoObj.put("longitude", Splash.longitude);
            deviceinfoObj.put("imei", Splash.imei);
            deviceinfoObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject fastacashobj = new JSONObject();
        try {
            // Whatever string the caller passes as photoValueKey is what the server sees as the
            // type of the upload being requested.
            fastacashobj.put("metadata_type", photoValueKey);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("param_1", "");
            paramsObj.put("param_2", "");
            paramsObj.put("param_3", "");
            paramsObj.put("param_4", "");
            paramsObj.put("param_5", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject serviceRequestObj = new JSONObject();
        try {
            serviceRequestObj.put("channel_info", channelObj);
            serviceRequestObj.put("device_info", deviceinfoObj);
            serviceRequestObj.put("transaction_info", transactionInfoObj);
            serviceRequestObj.put("solvalix", fastacashobj);
            serviceRequestObj.put("user", userObj);
            serviceRequestObj.put("params", paramsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("_service", "SOLVALIX_GETMETADATAUPLOADURL");
            serviceObj.put("_version", "1.0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            serviceObj.put("service_request", serviceRequestObj);
        } catch (JSONException e) {
        }
        DebugLog.log("SOLVALIX_GETMETADATAUPLOADURL", serviceObj.toString());
        String data = serviceObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context2);
        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        String hashedDetailsForRequest[] = RequestSigner.sign(serviceObj.toString());
        String key = hashedDetailsForRequest[0];
        String token = hashedDetailsForRequest[1];
        String signature = hashedDetailsForRequest[2];
        try {
            VolleyStringRequest stringRequest = new MetadataUploadUrlRequest(this, Request.Method.POST, url, signature, new MetadataUploadUrlResponseListener(this), new MetadataUploadUrlErrorListener(this), data, token, key);
            // Set the timeout in milliseconds. Here 3 mins, no retries
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the queue
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Each start method like this builds its own Thread subclass with this activity and starts it
     * without waiting, so several can run at once if called in a row.
     */
    @SuppressWarnings("deprecation")
    public void startFirstTask() {
        Thread oThread = new FirstTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startUrlTask(String metadataUrl) {
        Thread oThread = new UrlTaskThread(this, metadataUrl);
        oThread.start();
    }

    /**
     * Sends one analytics event with time spent, channel, amount and contact; the local map
     * shadows the params field, which is left untouched. Any exception is swallowed, so a tracking
     * failure cannot stop openConfirmation.
     */
    public void trackAskMoneyInitiated(String message, String amount, String contact) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("TimeSpent", getTimeSpent());
            params.put("Tab", message);
            params.put("Amount", amount);
            params.put("Ask From", contact);
            AnalyticsTracker.logEvent("Ask Money Initiated", params);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the first ten characters as yyyy-MM-dd and returns that date fourteen days later in
     * the same format, rolling over month and year ends; day 25 of a 31-day month becomes day 8 of
     * the next month.
     */
    @SuppressLint("SimpleDateFormat")
    public String computeExpiryDate(String displayExpiryDate) {
        try {
            // A value shorter than ten characters throws here and is returned unchanged; if it is
            // long enough but does not parse, the truncated ten-character string is returned
            // instead.
            displayExpiryDate = displayExpiryDate.substring(0, 10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(displayExpiryDate));
            c.add(Calendar.DATE, 14);  // number of days to add
            SimpleDateFormat sdfEnd = new SimpleDateFormat("yyyy-MM-dd");
            return sdfEnd.format(new Date(c.getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on failure, so callers get back either the input or its truncated form,
        // never a shifted date.
        return displayExpiryDate;
    }

    @SuppressWarnings("deprecation")
    public void startSecondTask() {
        Thread oThread = new SecondTaskThread(this);
        oThread.start();
    }

    /**
     * Refills the shared params list from the text of each child of the first params element in
     * the XML, in document order, and returns that same list object.
     */
    public ArrayList<String> parseParams(String xml) {
        // The list is cleared first, so values from an earlier upload never remain at the indexes
        // the upload methods read.
        params.clear();
        XmlParser mXmlParser = new XmlParser();
        try {
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = mXmlParser.parse(is);
            // Only the first params element is used; a document without one throws, and the list
            // stays empty after the clear.
            Element element = (Element) doc.getElementsByTagName("params").item(0);
            for (int i = 0; i < element.getChildNodes().getLength(); i++) {
                // Every child node is cast to Element and must have a text child, so the XML may
                // not contain whitespace between children; otherwise the loop stops at the first
                // bad node and params keeps only the values read before it.
                Element line = (Element) element.getChildNodes().item(i);
                String value = line.getFirstChild().getNodeValue().trim();
                params.add(i, value);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Hides the progress bar, packs the message, attachment paths, amount, recipient, channel and
     * forwarded request data into an Intent for SendMoneyConfirmation, logs the analytics event
     * and closes this screen.
     */
    void openConfirmation() {

        try {
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(UploadMetaData.this, SendMoneyConfirmation.class);
        if (!TextUtils.isEmpty(firstMetaData.getText().toString().trim()))
            intent.putExtra("message", firstMetaData.getText().toString().trim());
        else
            intent.putExtra("message", "");
        // An attachment is forwarded only while its container is visible, so an item removed with
        // its cross button is sent as "" even if its path field still holds a value.
        if (uploadContainer.getVisibility() == View.VISIBLE)
            intent.putExtra("photo", photoPath);
        else
            intent.putExtra("photo", "");
        if (videoFrame.getVisibility() == View.VISIBLE)
            intent.putExtra("video", videoPath);
        else
            intent.putExtra("video", "");
        if (audioContainer.getVisibility() == View.VISIBLE)
            intent.putExtra("audio", audioPath);
        else
            intent.putExtra("audio", "");


        // Integer.parseInt runs before the Intent is sent, so amount must be a whole-number string
        // here or the confirmation screen never opens.
        int amt = Integer.parseInt(amount);
        if (amt != 0) {
            amt = amt / 100;
        }
        intent.putExtra("photoURL", picUrl);
        intent.putExtra("socialFlag", socialFlag);
        intent.putExtra("recipientName", recipientName);
        intent.putExtra("recipientNumber", recipientNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("expires", expires);
        intent.putExtra("Link", link);
        intent.putExtra("selectVia", selectVia);
        intent.putExtra("isAskMoney", isAskMoney);
        intent.putExtra("transactionType", transactionType);
        intent.putExtra("userName", userName);
        intent.putExtra("reqUpdateLinkXml", reqUpdateLinkXml);
        // Extra keys must match exactly what SendMoneyConfirmation reads, including the spelling
        // reqGenrateLinkXml, and selectVia goes out under both selectVia and buttonClicked.
        intent.putExtra("reqGenrateLinkXml", reqGenerateLinkXml);
        intent.putExtra("sendSocialXml", sendSocialXml);
        intent.putExtra("buttonClicked", selectVia);
        intent.putExtra("transaction_number", transactionNumber);
        intent.putExtra("fullUrl", fullUrl);
        // The sender text is added only when the screen was opened with from equal to ASKMONEY in
        // any letter case.
        if (!from.isEmpty() && from.equalsIgnoreCase("ASKMONEY"))
            intent.putExtra("sendertext", "You are asked money!");

        // CLEAR_TOP together with finish removes this screen, so back from the confirmation does
        // not return to the review step.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        trackAskMoneyInitiated(selectVia, amount, recipientName);
        startActivity(intent);
        finish();


    }

    @SuppressWarnings("deprecation")
    public void startThirdTask() {
        Thread oThread = new ThirdTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startFourthTask() {
        Thread oThread = new FourthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startFifthTask() {
        Thread oThread = new FifthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startSixthTask() {
        Thread oThread = new SixthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startSeventhTask() {
        Thread oThread = new SeventhTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startEighthTask() {
        Thread oThread = new EighthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startNinthTask() {
        Thread oThread = new NinthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startTenthTask() {
        Thread oThread = new TenthTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void startEleventhTask() {
        Thread oThread = new EleventhTaskThread(this);
        oThread.start();
    }

    @SuppressWarnings("deprecation")
    public void loadMediaCursor() {
        // A null projection returns every column of every external image; the thread that walks
        // the cursor is started only when the query returned a cursor.
        mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (mediaCursor != null) {
            Thread oThread = new MediaCursorThread(this);
            oThread.start();
        }
    }

    /**
     * No output file is given to the camera, so the result comes back as a small bitmap in the
     * "data" extra, which the requestImage branch of onActivityResult saves to a file.
     */
    public void openCamera() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, requestImage);
    }

    /**
     * Copies the bundled camera.png asset into the cache directory on the first call and returns
     * its path; later calls find the file and skip the copy. Any I/O failure is rethrown as
     * RuntimeException, which onCreate catches.
     */
    public String getCameraImagePath() {
        File imageFile = new File(getCacheDir() + "/" + "camera.png");
        if (!imageFile.exists()) {
            try {
                //---copies the bundled asset into the cache directory---
                InputStream in = getAssets().open("camera.png");
                // The buffer is sized by available() and filled with one read, so the copy relies
                // on the asset stream reporting its full length.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                in.close();
                //---saves the image on the file system---
                FileOutputStream out = new FileOutputStream(imageFile);
                out.write(buffer);
                out.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return imageFile.getPath();
    }

    /**
     * Handles the three media picks by request code; each branch acts only on RESULT_OK, and a
     * cancelled pick leaves the current attachment state unchanged.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent record) {
        super.onActivityResult(requestCode, resultCode, record);
        switch (requestCode) {
            case requestVideo:
                if (resultCode == RESULT_OK) {
                    Uri videoUri = null;
                    if (record != null)
                        videoUri = record.getData();
                    try {
                        String[] filePath = {MediaStore.Video.Media.DATA};
                        // The file path is read from the DATA column of the returned content Uri;
                        // a null Uri or cursor throws and is caught, leaving the video unattached.
                        Cursor c = getContentResolver().query(videoUri, filePath, null, null, null);
                        c.moveToFirst();

                        int columnIndex = c.getColumnIndex(filePath[0]);
                        videoPath = c.getString(columnIndex);
                        c.close();
                        try {
                            if (videoPath != null) {
                                long fileSize = 0;
                                File file = new File(videoPath);
                                fileSize = file.length();
                                if (fileSize != 0) {
                                    // Size is taken in whole megabytes by integer division, so
                                    // anything below 6 MB passes: 5,767,168 bytes is 5 MB and
                                    // accepted, 6,291,456 bytes is 6 MB and rejected with a
                                    // message. A zero-byte file changes nothing.
                                    fileSize = fileSize / 1024;
                                    fileSize = fileSize / 1024;
                                    if (fileSize > 5) {
                                        walletHelper.showMessage(context2, "Please Choose Video upto 5 MB");
                                    } else {
                                        videoThumbnail.setVisibility(View.VISIBLE);
                                        playButton.setVisibility(View.VISIBLE);
                                        videoView.setVisibility(View.GONE);
                                        videoFrame.setVisibility(View.VISIBLE);
                                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                                        // The thumbnail gets a 7-pixel white frame before being
                                        // shown as the background of the thumbnail view; a null
                                        // thumbnail throws here and is caught below.
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(addBorder(bitmap, 7));
                                        // setBackground exists from API 16; older devices fall
                                        // back to the deprecated setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT >= 16)
                                            videoThumbnail.setBackground(bitmapDrawable);
                                        else
                                            videoThumbnail.setBackgroundDrawable(bitmapDrawable);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case requestImage:
                // The image is the camera thumbnail delivered in the "data" extra, since
                // openCamera supplies no output file.
                Bitmap image = null;
                if (resultCode == RESULT_OK) {
                    if (record != null) {
                        final Bundle extras = record.getExtras();
                        image = (Bitmap) extras.get("data");
                    }
                    // photoPath now points at the saved copy, which is the file that the photo
                    // upload methods post.
                    photoPath = AvatarLoader.saveBitmap(image);
                    try {
                        uploadContainer.setVisibility(View.VISIBLE);
                        File file = new File(photoPath);
                        Uri imageUri = Uri.fromFile(file);
                        Picasso.with(this)
                                .load(imageUri)
                                .placeholder(R.drawable.white_bg)
                                .error(R.drawable.white_bg)
                                .into(uploadedImage);
                        // The grid is hidden once a photo is shown, so only the chosen image stays
                        // on screen.
                        gridView.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case requestAudio:
                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    if (record != null)
                        uri = record.getData();
                    try {
                        String[] filePath = {MediaStore.Audio.Media.DATA};
                        Cursor c = getContentResolver().query(uri, filePath, null, null, null);
                        c.moveToFirst();

                        int columnIndex = c.getColumnIndex(filePath[0]);
                        audioPath = c.getString(columnIndex);
                        c.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if (audioPath != null) {
                            long fileSize = 0;
                            File file = new File(audioPath);
                            fileSize = file.length();
                            if (fileSize == 0) {

                            } else {
                                // Audio is limited in kilobytes, 5120 KB, so 5,300,000 bytes is
                                // 5175 KB and rejected while 5,000,000 bytes is 4882 KB and shown;
                                // a zero-byte file changes nothing.
                                long sizeKB = fileSize / 1024;
                                long sizeMB = sizeKB / 1024;
                                if (sizeKB > 5120)
                                    walletHelper.showMessage(context2, "Please choose audio upto 5120 KB");
                                else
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


    /**
     * Back is ignored while the progress bar is visible, so a request in flight cannot be left by
     * pressing back; otherwise the screen simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (progressBar.getVisibility() != View.VISIBLE)
            finish();
    }

    /**
     * Assigned in onCreate and read by the attachment checks and openConfirmation, so it must be
     * found before any of those run.
     */
    FrameLayout videoFrame;


    /**
     * Order matters here: the layout is set before setupActionBar because that method looks up the
     * progress bar in it, and context2 is set before setupActionBar because the styler takes it.
     * Intent extras are read before views are filled, so the name and amount labels show them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_data);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // permitAll lets network and disk calls made on the main thread, such as the synchronous
        // uploads if they are called there, run without StrictMode penalties.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context2 = this;
        setupActionBar();
        walletHelper = new UserSession(context2);
        params = new ArrayList<String>();
        Intent nextActivity = getIntent();

        try {

            // 1 is fb, 2 is twitter, 3 is whatsapp and 4 is email. Any other value, including the
            // missing-extra default of 0, is contact. updateSolvalixLink and validateMobileNumber
            // depend on selectVia never being null after this.
            socialFlag = nextActivity.getIntExtra("socialFlag", 0);
            // selectVia
            if (socialFlag == 1)
                selectVia = "fb";
            else if (socialFlag == 2)
                selectVia = "twitter";
            else if (socialFlag == 3)
                selectVia = "whatsapp";
            else if (socialFlag == 4)
                selectVia = "email";
            else
                selectVia = "contact";
            // The photo URL from the Intent is trimmed; openConfirmation forwards picUrl from
            // preferences rather than this value.
            if (nextActivity.getStringExtra("photoURL") != null)
                photoUrl = nextActivity.getStringExtra("photoURL").trim();
            if (nextActivity.getStringExtra("name") != null) {
                recipientName = nextActivity.getStringExtra("name").trim();
                userName = recipientName;
            }
            // The recipient id is read under the key spelled socailID, so the starting screen must
            // put it under that exact key.
            if (nextActivity.getStringExtra("socailID") != null)
                recipientNumber = nextActivity.getStringExtra("socailID");
            if (nextActivity.getStringExtra("amount") != null)
                amount = nextActivity.getStringExtra("amount");
            // A screen-view event is logged only when the Intent carries no from value;
            // openConfirmation later checks from for ASKMONEY.
            if (nextActivity.getStringExtra("from") != null)
                from = nextActivity.getStringExtra("from");
            else
                logScreenView("sv_send_money_review");
            try {

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this.getApplicationContext());
                // The stored wallet id is encrypted; any failure while reading or decrypting
                // leaves walletId as "".
                String encryptedKeyStr = prefs.getString("walletID", "");

                walletId = WalletCrypto
                        .decrypt(encryptedKeyStr,
                                "YOUR_WALLET_KEY");

            } catch (Exception e) {

                e.printStackTrace();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // All view lookups come after setContentView, and the attachment checks in other methods
        // rely on these containers being non-null.
        videoFrame = (FrameLayout) findViewById(R.id.video_frame);
        videoThumbnail = (ImageView) findViewById(R.id.videoThumbnail);
        playButton = (ImageButton) findViewById(R.id.play_button);
        uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
        uploadedImage = (ImageView) findViewById(R.id.uploadedImage);
        msgButton = (ImageButton) findViewById(R.id.msgButton);
        pictureButton = (ImageButton) findViewById(R.id.pictureButton);
        videoButton = (ImageButton) findViewById(R.id.videoButton);
        audioButton = (ImageButton) findViewById(R.id.audioButton);
        videoView = (VideoView) findViewById(R.id.uploadVideo);

        crossVideoButton = (ImageButton) findViewById(R.id.crossVideo);
        crossImageButton = (ImageButton) findViewById(R.id.crossImage);

        mediaController = new MediaController(context2);
        mediaController.setAnchorView(videoView);

        audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
        audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);
        audioPlayButton = (ImageButton) findViewById(R.id.audioPlay);
        startTimeView = (TextView) findViewById(R.id.startTime);
        audioText = (TextView) findViewById(R.id.audioText);
        endTimeView = (TextView) findViewById(R.id.endTime);
        crossAudioButton = (ImageButton) findViewById(R.id.crossAudio);

        personImage = (ImageView) findViewById(R.id.personImage);
        crossMsgButton = (ImageButton) findViewById(R.id.crossMsg);
        firstMetaData = (EditText) findViewById(R.id.msgBody);
        // Created here so sendLinkWithMetadata can always call length on it, even if no attachment
        // was added.
        metadataArray = new JSONArray();
        try {
            friendNameView = (TextView) findViewById(R.id.friendName);
            // Shows userName, which stays "" when the Intent had no name extra.
            friendNameView.setText(userName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            amountView = (TextView) findViewById(R.id.showAmount);
            amountView.setText(amount);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        gridView = (GridView) findViewById(R.id.grid);
        okButton = (Button) findViewById(R.id.ok);

        try {
            firstMetaData.setTypeface(walletHelper.getTypeface(context2));
            okButton.setTypeface(walletHelper.getTypeface(context2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            SharedPreferences savedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
            // With no saved picture URL the default person image from the layout stays in place;
            // otherwise the same URL is loaded, cropped by CircleTransform, into both the message
            // avatar and the audio avatar.
            picUrl = savedPreferences.getString("PicURL", "");
            if (!TextUtils.isEmpty(picUrl)) {

                Picasso.with(this)
                        .load(picUrl)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.person_image)
                        .error(R.drawable.person_image)
                        .into(personImage);
                Picasso.with(this)
                        .load(picUrl)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.person_image)
                        .error(R.drawable.person_image)

                        .into(audioPersonImage);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Called only for its side effect of copying the camera asset into the cache; the
            // returned path is not used here.
            getCameraImagePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The image query runs on the main thread; only the cursor walk goes to a background
            // thread.
            loadMediaCursor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every listener receives this activity, so the click and text-change handling reads and
        // changes the same fields as the methods above.
        msgButton.setOnClickListener(new MessageButtonClickListener(this));
        firstMetaData.addTextChangedListener(new MessageTextWatcher(this));

        pictureButton.setOnClickListener(new PictureButtonClickListener(this));

        videoButton.setOnClickListener(new VideoButtonClickListener(this));

        audioButton.setOnClickListener(new AudioButtonClickListener(this));

        crossMsgButton.setOnClickListener(new CrossMessageClickListener(this));
        crossImageButton.setOnClickListener(new CrossImageClickListener(this));
        crossVideoButton.setOnClickListener(new CrossVideoClickListener(this));
        crossAudioButton.setOnClickListener(new CrossAudioClickListener(this));
        okButton.setOnClickListener(new OkButtonClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The "Review" screen is tracked on every resume, including a return from the camera or a
     * media picker.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreen("Review");
    }

    /**
     * Requires the style applied by ActionBarStyler to install a custom view that contains header,
     * backArrow, cancel and title; only a missing string resource for the title is caught. It also
     * finds progressBar, which is why setContentView must run before it.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        actionBar = getSupportActionBar();
        new ActionBarStyler(context2).apply(actionBar);
        // The header background is forced to white for this screen, whatever color the styler set.
        RelativeLayout ll = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        ll.setBackgroundColor(Color.parseColor("#ffffff"));
        // progressBar is looked up in the activity layout, not the action bar view, and every
        // request method and onBackPressed depend on it being found.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView backImage = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backImage.setVisibility(View.VISIBLE);

        backImage.setOnClickListener(new BackArrowClickListener(this));
        ImageButton refreshButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new CancelClickListener(this));
        try {
            String actionbartitle = "";
            actionbartitle = context2.getResources().getString(R.string.review);
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTextView.setText(actionbartitle);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only checks length: "98765" shows a message and returns false, while any string of ten or
     * more characters returns true with no digit check.
     */
    Boolean validateMobileNumber() {
        try {
            if (recipientNumber.length() < 10) {
                walletHelper.showMessage(context2, "Selected no is not valid");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

}
