/*
 * Shows the result screen after a money or talktime transfer or request, built from intent extras
 * passed by the previous screen. onCreate binds the views and copies each extra into a String
 * field only when present, so fields left unset stay "". It then picks a label from the isAskMoney
 * and transactionType codes, logs analytics, chooses a share-channel icon, and loads the profile
 * picture and any attached photo, video or audio. It ends with promptShare. Click listeners are
 * separate classes built with this activity. sendFavouriteRequest builds a nested JSON envelope,
 * signs it and queues a single-attempt Volley POST, and shareMessage writes WhatsApp or email
 * text.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.solvalix.social.helper.email.EmailSocialHelper;
import com.solvalix.social.helper.whatsapp.WhatsappSocialHelper;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.AppController;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.common.SessionManager;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all transaction state in mutable fields on the activity instance; the helper methods below
 * read these fields rather than taking parameters, so onCreate must fill them before any of them
 * run.
 */
@SuppressLint("HandlerLeak")
public class SendMoneyConfirmation extends BaseActivity {
    /**
     * Looked up in onCreate; onBackPressed reads its visibility to decide whether leaving the
     * screen is allowed.
     */
    ProgressBar progressBar;
    TextView headerText, userNameText, amountText, userMessageText, addToFavouriteText;
    ImageView userImage, starImage, userMessageImage, uploadedImage, videoThumbnail, roundIcon, audioPersonImage;
    RelativeLayout messageContainer, uploadContainer, addToFavouriteButton, audioContainer;
    FrameLayout videoFrame;
    Context context;
    Button approvedButton;
    SessionManager session;
    /**
     * Every String field starts as "" and is replaced only by a non-null intent extra, so the
     * equals calls on isAskMoney, transactionType and the others never hit a null field.
     * isAskMoney is compared with "0" and "1", and transactionType with "1" through "5".
     */
    String recipientName = "", recipientNumber = "", amount = "", expires = "", link = "", selectVia = "", isAskMoney = "";
    String message = "", photoPath = "", videoPath = "", audioPath = "", picUrl = "", from = "", transactionType = "", transactionNumber = "";
    String sharedBy = "", buttonClicked = "", transTypeLabel = "";
    /**
     * Read from the "socialFlag" int extra, defaulting to 0. Values 1 to 4 pick a specific share
     * icon, and any other value falls to the phone-book icon.
     */
    int socialFlag;
    /**
     * Boxed Boolean initialized to false, so the auto-unboxing in the tracking methods does not
     * throw; within this class it is only read.
     */
    Boolean addToFavouriteClicked = false;
    TextView transTypeText;

    /**
     * Returns a new bitmap with the source framed by a white margin on all sides. For example, a
     * 100x80 source with borderWidth 7 gives a 114x94 canvas, filled white, with the source drawn
     * at offset (7,7). The source's own config is reused, and a null source throws on getWidth.
     */
    private Bitmap addBorder(Bitmap resource, int borderWidth) {
        Bitmap dstBmp = Bitmap.createBitmap(resource.getWidth() + borderWidth * 2, resource.getHeight() + borderWidth * 2, resource.getConfig());
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(resource, borderWidth, borderWidth, null);
        return dstBmp;
    }

    /**
     * Builds six sub-objects, each in its own try block, so a JSONException in one leaves only
     * that section incomplete while the request is still assembled and sent. The sections are
     * wrapped in a "service_request" envelope, which is signed and queued.
     */
    final void sendFavouriteRequest() {
        //getting deviceId
        TelephonyManager tm;
        String deviceId = "";
        try {
            // getDeviceId needs the phone-state permission and can throw a SecurityException
            // without it; the catch leaves deviceId as "".
            tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //getting transactionType
        String txnType = "";
        // Uses the same case order as the label choice in onCreate. Type "5" maps to ASK MONEY
        // when isAskMoney is "1" and to SEND MONEY when it is "0". The wallet-to-wallet fallback
        // applies only when no case matched and transactionNumber is empty. For example,
        // isAskMoney "1" with type "3" and a non-empty transaction number leaves txnType as "".
        if (isAskMoney.equalsIgnoreCase("1") && (transactionType.equals("2") || transactionType.equals("5")))
            txnType = "ASK MONEY";
        else if (isAskMoney.equals("0") && transactionType.equals("3"))
            txnType = "SEND AIRTIME";
        else if (isAskMoney.equals("0") && (transactionType.equals("1") || transactionType.equals("5")))
            txnType = "SEND MONEY";
        else if (isAskMoney.equals("1") && transactionType.equals("4"))
            txnType = "ASK MONEY";
        else if (transactionNumber.equalsIgnoreCase(""))
            txnType = "VAS_WALLETTOWALLET";
        //getting userdetails
        JSONObject jsonuserdetails = new JSONObject();
        try {
            jsonuserdetails.put("mdn", session.getMdn());
            jsonuserdetails.put("is_loggedin", "1");
            jsonuserdetails.put("email", "");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting transactionInfo
        JSONObject jsontransactionInfo = new JSONObject();
        try {
            jsontransactionInfo.put("time_stamp", "0");
            // This request_id sits inside the JSON body and comes from the session MDN; it is
            // separate from the request id that RequestSigner returns further down.
            jsontransactionInfo.put("request_id", RequestIdGenerator.generateRequestId(session.getMdn()));
            jsontransactionInfo.put("txn_description", "Add Fav Txn ");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting deviceInfo
        JSONObject jsondeviceInfo = new JSONObject();
        try {
            jsondeviceInfo.put("device_os", "Android");
            // Device fields are read from static fields on Splash at the moment of the call, so
            // they hold whatever was last stored there.
            jsondeviceInfo.put("device_os_version", Splash.androidVersion);
            jsondeviceInfo.put("device_id", deviceId);
            jsondeviceInfo.put("latitude", Splash.latitude);
            jsondeviceInfo.put("longitude", Splash.longitude);
            jsondeviceInfo.put("imei", Splash.imei);
            jsondeviceInfo.put("model_name", Splash.deviceModel);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting channelInfo
        JSONObject jsonchannelInfo = new JSONObject();
        try {
            jsonchannelInfo.put("requester", "11");
            jsonchannelInfo.put("instrument", "3");
            jsonchannelInfo.put("channel_instance_id", "01");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting transaction data
        JSONObject jsonTransactionData = new JSONObject();
        try {
            jsonTransactionData.put("transaction_no", transactionNumber);
            jsonTransactionData.put("code", link);
            jsonTransactionData.put("type", txnType);
            jsonTransactionData.put("recipient_name", recipientName);
            jsonTransactionData.put("is_metadata", "0");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting params
        JSONObject jsonParams = new JSONObject();
        try {
            // The envelope always carries param_1 to param_5, each as an empty string.
            jsonParams.put("param_1", "");
            jsonParams.put("param_2", "");
            jsonParams.put("param_3", "");
            jsonParams.put("param_4", "");
            jsonParams.put("param_5", "");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        //getting serviceRequest
        JSONObject jsonServiceRequest = new JSONObject();
        try {
            // Nests the six sections under service_request. Each put stores a reference to the
            // sub-object, so the sections must already be complete at this point.
            jsonServiceRequest.put("channel_info", jsonchannelInfo);
            jsonServiceRequest.put("device_info", jsondeviceInfo);
            jsonServiceRequest.put("transaction_info", jsontransactionInfo);
            jsonServiceRequest.put("user", jsonuserdetails);
            jsonServiceRequest.put("transaction_data", jsonTransactionData);
            jsonServiceRequest.put("params", jsonParams);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            // _service names the server operation for this request, and _version goes alongside
            // it.
            json.put("_service", "FAVOURITE_ADDTXN");
            json.put("_version", "1.0");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            json.put("service_request", jsonServiceRequest);
        } catch (JSONException ex) {
        }

        // The request body is this string, and the signature at the RequestSigner call is computed
        // over json.toString() again. Both strings match only because json is not changed in
        // between, so any new put must go before this line.
        final String jsonData = json.toString();
        DebugLog.debug("Update Password", json.toString());

        // The URL stays "" when the stored server config has no serverUrl.
        String server_url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serverUrl != null)
            server_url = serverConfig.serverUrl;

        // The returned array is read by position: index 0 is passed on as the originator, index 1
        // as the signature and index 2 as the request id. All three go to SendMoneyRequest
        // together with the JSON body.
        String[] srSignatureAuth = RequestSigner.sign(json.toString());
        final String authOriginator = srSignatureAuth[0];
        final String authSignature = srSignatureAuth[1];
        final String requestId = srSignatureAuth[2];
        try {
            VolleyStringRequest strreq = new SendMoneyRequest(SendMoneyConfirmation.this, Request.Method.POST,
                    server_url, requestId, new SendMoneySuccessListener(SendMoneyConfirmation.this), new SendMoneyErrorListener(SendMoneyConfirmation.this), jsonData, authSignature, authOriginator);
            // Sets a 180-second timeout with 0 retries, so Volley sends the POST at most once;
            // with no retries the backoff multiplier has no effect.
            strreq.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes on the app-wide queue, and its outcome goes to the success and
            // error listener objects, which hold this activity.
            ApplicationClass.getInstance().addToRequestQueue(strreq);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires context and session to be set first, which onCreate does just before calling this.
     * If the styler leaves no custom view, the header lookup throws outside the inner try blocks,
     * and the error propagates to the try in onCreate.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler styleActionBar = new ActionBarStyler(context);
        styleActionBar.apply(actionBar);
        RelativeLayout layout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        try {
            ImageView backProfle = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
            backProfle.setImageResource(R.drawable.back_btn);
            // The action-bar back arrow is hidden, so leaving this screen depends on the hardware
            // or system back handled in onBackPressed.
            backProfle.setVisibility(View.GONE);

            // only adjusted once the back arrow has been set up
            try {
                // Any failure here is swallowed silently, leaving the header as the styler set it.
                session.adjustHeader(context);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The title text comes from a string resource; if the resource is missing, the title
            // is left unchanged and only the stack trace is printed.
            String str = context.getResources().getString(R.string.transDeatiltitle);
            TextView headerTitle = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            headerTitle.setText(str);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * The context passed in must be an Activity because of the isFinishing cast. A non-Activity
     * context throws ClassCastException, which the general catch absorbs, and the dialog is then
     * never shown.
     */
    public void showSuccessDialog(Context context, String Message) {
        // custom dialog
        Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the custom layout's own shape show through
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        dialog.setContentView(R.layout.dialog_custom_background);
        TextView textView1, textView2;

        textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText(getString(R.string.awesome));
        textView2 = (TextView) dialog.findViewById(R.id.textView2);
        textView2.setText(Message);

        Button okButton = (Button) dialog.findViewById(R.id.okButton);


        ImageView topIcon = (ImageView) dialog.findViewById(R.id.topIcon);
        topIcon.setImageResource(R.drawable.like_popup_icon);

        // The OK button is the only dismissal route wired here, since setCancelable(false) below
        // blocks dismissal by back press and by touching outside.
        okButton.setOnClickListener(new DialogOkListener(SendMoneyConfirmation.this, dialog));

        dialog.setCancelable(false);
        try {
            // Skips showing when the activity is already finishing, because a dialog attached to a
            // dead window raises BadTokenException; that exception is also caught.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dmessage is the WhatsApp text and emessage the email body, both chosen by isAskMoney and
     * transactionType. The "fullUrl" extra is appended to both, and if it is absent, Java string
     * concatenation inserts the text "null".
     */
    void shareMessage(String mobileNumber) {
        String fullText = getIntent().getStringExtra("fullUrl");
        String dmessage = "", emessage = "";

        DebugLog.log(" transactionType " + transactionType + " isAskMoney " + isAskMoney);
        // "0" selects the sent-value wording; the else branch covers "1" and also any other value,
        // including "".
        if (isAskMoney.equalsIgnoreCase("0")) {
            if (transactionType.equals("3")) {
                dmessage = "Hi " + recipientName + "! I have sent you Talktime worth Rs." + amount + ",via Oxigen Wallet. Click the link below to receive the talktime and view details. " + fullText;
            } else {
                dmessage = "Hi " + " - I have sent you Rs." + amount + " via Oxigen Wallet. Click the link below to receive the amount and view details. " + fullText;
            }
            emessage = "Hi " + recipientName + " - I have sent you Rs." + amount + " via Oxigen Wallet. Click the link below to receive the amount and view details. " + fullText;
        } else {
            // Type "4" gets talktime-request wording, and every other type gets the money-request
            // wording.
            if (transactionType.equals("4")) {
                dmessage = "Hi " + recipientName + " - Can you please send me Rs. " + amount + " talktime, using Oxigen Wallet? Click on the below link to view details and accept the request. " + fullText;
            } else {
                dmessage = "Hi " + recipientName + " - Can you please send me Rs. " + amount + ", using Oxigen Wallet? Click on the below link to view details and accept the request. Thanks! " + fullText;
            }
            if (transactionType.equals("4")) {
                emessage = "Hi " + recipientName + " - Can you please send me Talktime of Rs." + amount + ", using Oxigen Wallet? " + "Please click on the link to view details and accept the request. " + fullText + " Thanks! You're Awesome!";
            } else {
                emessage = "Hi " + recipientName + " - Can you please send me Rs." + amount + ", using Oxigen Wallet? Click the link below to view details and accept the request. Thanks! " + fullText;
            }
        }
        String number = "";
        // Only the "WhatsApp" and "Email" values of buttonClicked send anything, matched
        // case-insensitively. The channel prefix is stripped from mobileNumber, so
        // "whatsapp_12345" becomes "12345". If mobileNumber is null, the NPE is caught and the
        // message goes to "".
        if (buttonClicked.equalsIgnoreCase("WhatsApp")) {

            try {
                number = mobileNumber.replace("whatsapp_", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            WhatsappSocialHelper helper = new WhatsappSocialHelper(SendMoneyConfirmation.this);
            helper.sendMessage(number, dmessage);
        } else if (buttonClicked.equalsIgnoreCase("Email")) {
            try {
                number = mobileNumber.replace("email_", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            EmailSocialHelper helper = new EmailSocialHelper(SendMoneyConfirmation.this);
            // TextUtils.isEmpty treats both a missing and an empty "sendertext" extra as empty,
            // and either case uses the fixed subject.
            if (TextUtils.isEmpty(getIntent().getStringExtra("sendertext"))) {
                helper.sendMessage(number, "You've got money!", emessage);
            } else {
                helper.sendMessage(number, getIntent().getStringExtra("sendertext"), emessage);
            }

        }
    }

    /**
     * Shows the success dialog only for the two channels that shareMessage handles. buttonClicked
     * is inserted into the text exactly as received, keeping its original case.
     */
    public void promptShare() {
        if (buttonClicked.equalsIgnoreCase("WhatsApp") || buttonClicked.equalsIgnoreCase("Email")) {
            showSuccessDialog(context, "Your  transaction is successful, please click ok to launch " + buttonClicked + " and share the message.");
        }
    }

    /**
     * Converts the amount through Double to int to long, dropping any fraction. For example,
     * "150.75" becomes 150, then "150", then 150L. A null or non-numeric amount throws, and the
     * empty catch means no event is logged. The favourite property here is "yes"/"no".
     */
    public void trackGiftTalktime(String amount) {
        try {

            java.util.Map<String, String> properties = new HashMap<>();
            properties.put("Screen Name", "Gift Talktime Completed");
            properties.put("Amount", amount);
            if (addToFavouriteClicked)
                properties.put("Add To Favourite Clicked", "yes");
            else properties.put("Add To Favourite Clicked", "no");
            AnalyticsTracker.trackEventWithValue("Gift Talktime Completed", properties, Long.parseLong(Double.valueOf(amount).intValue() + ""));

        } catch (Exception ex) {
        }
    }

    /**
     * Unlike the talktime event, this one carries no numeric value. The favourite property uses
     * "selected"/"unselected" instead of "yes"/"no".
     */
    public void trackAskMoney(String amount) {
        try {

            java.util.Map<String, String> properties = new HashMap<>();
            properties.put("Screen Name", "Ask Money Completed");
            properties.put("Amount", amount);
            if (addToFavouriteClicked)
                properties.put("Add To Favourite Clicked", "selected");
            else properties.put("Add To Favourite Clicked", "unselected");

            AnalyticsTracker.trackEvent("Ask Money Completed", properties);

        } catch (Exception ex) {
        }
    }

    /**
     * Back is ignored while the progress bar is visible. Otherwise the dashboard refresh flag is
     * set, and CLEAR_TOP makes an existing Dashboard in the task come to the front with the
     * activities above it removed. finish() then closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            ((ApplicationClass) getApplicationContext()).setDashboardRefresh(true);
            Intent intent = new Intent(context, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_detail);
        // Locks the screen to portrait.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set first because setupActionBar, SessionManager and the resource lookups below all read
        // context.
        context = SendMoneyConfirmation.this;

        //getting user session
        try {
            // If SessionManager construction throws, session stays null and setupActionBar is
            // skipped. The later typeface calls then fail inside their own try block.
            session = new SessionManager(context);
            setupActionBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //initializing progressBar
        try {
            // All view lookups share one try block, so an exception part way through leaves the
            // later view fields null.
            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
            //initializing images, texts and button
            userImage = (ImageView) findViewById(R.id.image);
            userNameText = (TextView) findViewById(R.id.userName);

            amountText = (TextView) findViewById(R.id.amount);

            messageContainer = (RelativeLayout) findViewById(R.id.msgContainer);
            userMessageImage = (ImageView) findViewById(R.id.userMsgImage);
            userMessageText = (TextView) findViewById(R.id.userMsg);

            uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
            uploadedImage = (ImageView) findViewById(R.id.uploadedImage);

            videoFrame = (FrameLayout) findViewById(R.id.video_frame);
            videoThumbnail = (ImageView) findViewById(R.id.videoThumbnail);

            audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
            audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);

            roundIcon = (ImageView) findViewById(R.id.roundIcon);

            transTypeText = (TextView) findViewById(R.id.transType);
            approvedButton = (Button) findViewById(R.id.approvedButton);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            headerText = (TextView) findViewById(R.id.headerText);
            // "SUCCESSFUL" is the default header; the prev_screen check below can replace it.
            headerText.setText("SUCCESSFUL");
            headerText.setTextColor(context.getResources().getColor(R.color.drawer_background));
            headerText.setBackgroundColor(context.getResources().getColor(R.color.successBackgroundColor));
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }

        try {
            starImage = (ImageView) findViewById(R.id.starImage);
            addToFavouriteText = (TextView) findViewById(R.id.addToFavourite);

            addToFavouriteButton = (RelativeLayout) findViewById(R.id.addToFavouriteBtn);
            // Clicks are handled by FavouriteClickListener, which holds this activity.
            addToFavouriteButton.setOnClickListener(new FavouriteClickListener(SendMoneyConfirmation.this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // All typefaces are set in one try block, so a null session or view stops the remaining
        // calls without affecting the rest of onCreate.
        try {
            //setting typeface
            userNameText.setTypeface(session.getTextTypeface(context));
            amountText.setTypeface(session.getAccentTypeface(context));
            userMessageText.setTypeface(session.getTextTypeface(context));
            headerText.setTypeface(session.getTextTypeface(context));
            transTypeText.setTypeface(session.getTextTypeface(context));
            approvedButton.setTypeface(session.getAccentTypeface(context));
        } catch (Exception nfe) {
            nfe.printStackTrace();
        }
        //getting values from previous activity
        Intent previousIntent = getIntent();
        if (previousIntent.getStringExtra("recipientName") != null)
            recipientName = previousIntent.getStringExtra("recipientName");

        if (previousIntent.getStringExtra("recipientNumber") != null)
            recipientNumber = previousIntent.getStringExtra("recipientNumber");

        if (previousIntent.getStringExtra("amount") != null)
            amount = previousIntent.getStringExtra("amount");

        if (previousIntent.getStringExtra("expires") != null)
            expires = previousIntent.getStringExtra("expires");

        if (previousIntent.getStringExtra("Link") != null)
            link = previousIntent.getStringExtra("Link");

        if (previousIntent.getStringExtra("selectVia") != null)
            selectVia = previousIntent.getStringExtra("selectVia");

        // The screen-view event is recorded only for isAskMoney "0"; request flows skip it.
        if (previousIntent.getStringExtra("isAskMoney") != null) {
            isAskMoney = previousIntent.getStringExtra("isAskMoney");
            if (isAskMoney.equals("0")) {
                trackScreenView("sv_send_money_success");
            }
        }

        if (previousIntent.getStringExtra("message") != null)
            message = previousIntent.getStringExtra("message");

        if (previousIntent.getStringExtra("photo") != null)
            photoPath = previousIntent.getStringExtra("photo");

        if (previousIntent.getStringExtra("video") != null)
            videoPath = previousIntent.getStringExtra("video");

        if (previousIntent.getStringExtra("audio") != null)
            audioPath = previousIntent.getStringExtra("audio");

        if (previousIntent.getStringExtra("buttonClicked") != null)
            buttonClicked = previousIntent.getStringExtra("buttonClicked");

        if (previousIntent.getStringExtra("from") != null)
            from = previousIntent.getStringExtra("from");

        // The header becomes "Requested Successfully" only when prev_screen is present and is not
        // "AskTalkTime"; a missing prev_screen keeps "SUCCESSFUL".
        if (previousIntent.getStringExtra("prev_screen") != null && !"AskTalkTime".equals(previousIntent.getStringExtra("prev_screen"))) {
            headerText.setText("Requested Successfully");
        }

        try {
            if (previousIntent.getStringExtra("transactionType") != null) {
                transactionType = previousIntent.getStringExtra("transactionType");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (previousIntent.getStringExtra("transaction_number") != null) {
                transactionNumber = previousIntent.getStringExtra("transaction_number");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Combinations not listed here leave transTypeText as the layout set it and transTypeLabel
        // as "". Only the two send branches refresh the session, only the money-request branch
        // calls trackAskMoney, and only the airtime branch calls trackGiftTalktime. The
        // talktime-request branch hides the favourite button.
        if (isAskMoney.equalsIgnoreCase("1") && (transactionType.equals("2") || transactionType.equals("5"))) {
            transTypeText.setText("MONEY REQUESTED FROM");
            transTypeLabel = "MONEY REQUESTED FROM";
            trackAskMoney(amount);
        } else if (isAskMoney.equals("0") && transactionType.equals("3")) {
            transTypeText.setText("SENT AIRTIME TO");
            transTypeLabel = "SENT AIRTIME TO";
            try {
                AppController.getInstance().refreshSession();
            } catch (Exception e) {
            }
            trackGiftTalktime(amount);
        } else if (isAskMoney.equals("0") && (transactionType.equals("1") || transactionType.equals("5"))) {
            transTypeText.setText("MONEY SENT TO");
            transTypeLabel = "MONEY SENT TO";
            try {
                AppController.getInstance().refreshSession();
            } catch (Exception e) {
            }
        } else if (isAskMoney.equals("1") && transactionType.equals("4")) {
            transTypeText.setText("TALKTIME REQUESTED FROM");
            transTypeLabel = "TALKTIME REQUESTED FROM";
            addToFavouriteButton.setVisibility(View.GONE);
        }


        try {
            //setting user name and amount
            String name;
            // The "userName" extra is separate from recipientName; when it is absent, the name
            // view keeps its layout text.
            if (previousIntent.getStringExtra("userName") != null) {
                name = previousIntent.getStringExtra("userName");
                userNameText.setText(name);

            }

            // The amount is shown as the raw extra string, with no formatting.
            amountText.setText(amount);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Each of flags 1 to 4 sets both the icon and the sharedBy tag; a missing resource leaves
        // the icon as the layout set it but still skips that flag's sharedBy.
        socialFlag = previousIntent.getIntExtra("socialFlag", 0);
        if (socialFlag == 1) {
            try {
                Drawable messangerImage = context.getResources().getDrawable(R.drawable.messanger_spread);
                roundIcon.setImageDrawable(messangerImage);
                sharedBy = "ByFaceBook";
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }
        } else if (socialFlag == 2) {
            try {
                Drawable twitterImage = context.getResources().getDrawable(R.drawable.twitter_trans);
                roundIcon.setImageDrawable(twitterImage);
                sharedBy = "ByTwitter";
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }
        } else if (socialFlag == 3) {
            try {
                Drawable whatsAppImage = context.getResources().getDrawable(R.drawable.whats_trans);
                roundIcon.setImageDrawable(whatsAppImage);
                sharedBy = "ByWhatsApp";
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }
        } else if (socialFlag == 4) {
            try {
                Drawable callImage = context.getResources().getDrawable(R.drawable.email_trans);
                roundIcon.setImageDrawable(callImage);
                sharedBy = "ByEmail";
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }
        } else {
            // Also reached when the extra is missing, since the default is 0.
            try {
                Drawable callImage = context.getResources().getDrawable(R.drawable.call_trans);
                sharedBy = "ByPhoneBook";
                roundIcon.setImageDrawable(callImage);
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }
        }
        try {
            //setting user image
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Reads the profile picture URL from default SharedPreferences. When it is non-empty,
            // the same URL is loaded three times with CircleTransform, and each load uses the
            // placeholder and error drawable suited to its view.
            picUrl = pref.getString("PicURL", "");
            if (!TextUtils.isEmpty(picUrl)) {
                Picasso.with(this).load(picUrl).transform(new CircleTransform()).placeholder(R.drawable.user_image).error(R.drawable.user_image).into(userImage);
                Picasso.with(this).load(picUrl).transform(new CircleTransform()).placeholder(R.drawable.person_image).error(R.drawable.person_image).into(userMessageImage);
                Picasso.with(this).load(picUrl).transform(new CircleTransform()).placeholder(R.drawable.person_image).error(R.drawable.person_image).into(audioPersonImage);
            }
        } catch (NullPointerException nfe) {
            nfe.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        //handling approve button
        approvedButton.setOnClickListener(new ApproveClickListener(SendMoneyConfirmation.this));
        //setting message details

        if (!message.equals("")) {
            messageContainer.setVisibility(View.VISIBLE);
            userMessageText.setText(message);
        }
        //setting upload details

        if (!TextUtils.isEmpty(photoPath)) {
            // photoPath is treated as a local file path and loaded through a file Uri; a load
            // failure shows the white placeholder.
            uploadContainer.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(new File(photoPath));
            Picasso.with(this).load(uri).placeholder(R.drawable.white_bg).error(R.drawable.white_bg).into(uploadedImage);

        }
        if (!videoPath.equals("")) {
            try {
                if (videoPath != null) {
                    // The frame is made visible before the thumbnail is built. If
                    // createVideoThumbnail returns null, addBorder throws, the catch swallows it,
                    // and the frame stays visible with no background.
                    videoFrame.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    // Adds a 7-pixel white border around the MINI_KIND thumbnail before using it
                    // as the view background.
                    Bitmap frameImg = addBorder(thumb, 7);
                    BitmapDrawable background = new BitmapDrawable(frameImg);
                    videoThumbnail.setBackgroundDrawable(background);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!audioPath.equals("")) {
            // Only the audio container's visibility is set here; no playback handling is attached
            // in this class.
            audioContainer.setVisibility(View.VISIBLE);
        }
        // Runs last, so the share dialog appears over a fully populated screen.
        promptShare();
    }

    /**
     * Refreshes the session on every resume, including the first one after onCreate, and records
     * the "Confirmation" screen each time. A failed refresh is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            AppController.getInstance().refreshSession();
        } catch (Exception ex) {
        }

        AnalyticsTracker.getInstance(this).trackScreen("Confirmation");
    }
}
