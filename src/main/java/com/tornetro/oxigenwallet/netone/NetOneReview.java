/*
 * Shows a review screen for sending a card's number, CVV and amount to a recipient, and builds and
 * posts the signed JSON request that sends it by SMS or email. onCreate styles the action bar,
 * then parses the '#'-joined CARD_DATA_KEY extra in initViews, opens Netone_ReferAFriendTabHost on
 * top of itself and publishes itself in reviewInstance. Static fields such as recipient,
 * contactName, cardExpiryDate, singleUse and selectedChannel are shared with other screens.
 * onResume turns contactName into a display name through lookupContactName and keeps the raw value
 * in recipient. sendRequest reads those fields, the progressBar from setupActionBar and the card
 * fields from initViews, and queues a SendRequest with SendResponseListener and SendErrorListener.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class NetOneReview extends BaseActivity {
    TextView amountView, senderNameView, cardNumberView, dateView;
    /**
     * cardData holds the raw extra before it is split; the other strings are filled by initViews
     * and onCreate and read by sendRequest.
     */
    String cardNumber = "", cvvCode = "", amount = "", senderName = "", cardType = "", walletKey = "", cardData, emptyText = "";
    public static Activity currentActivity;
    public static boolean singleUse = true;
    public static String recipient = "", SENDER_DATA_KEY = "SENDERDATA";
    public static String contactName = "", SENDER_KEY = "KEY_SENDER", FROM_SMS_KEY = "KEY_FROM_SMS", FROM_EMAIL_KEY = "KEY_FROM_EMAIL", FROM_USERNAME_KEY = "KEY_FROM_USERNAME", CARD_DATA_KEY = "CARD_DATA", DEFAULT_SOURCE_KEY;
    Context context;
    public static String cardExpiryDate="";
    /** The display name that onResume last wrote into contactName. */
    private static String shownContactName;
    /** The channel of the last send (CHANNEL_SMS or CHANNEL_EMAIL). */
    public static int selectedChannel, CHANNEL_SMS = 1, CHANNEL_EMAIL = 2;
    /** The friend tab the recipient was picked on (mobLayout or linkCode), and the extras of this screen. */
    public static int activeLayout, mobLayout = 1, linkCode = 2, historyMode = 1;
    /**
     * Each initializer here reads a static field declared earlier, so checkRoot gets "MESSAGE",
     * lastError gets "MODE" and extraCardDetails gets "CARD_DATA"; moving these above their
     * sources would be an illegal forward reference.
     */
    public static String extraMessage = "MESSAGE", extraMode = "MODE", extraCardDetails = CARD_DATA_KEY, checkRoot = extraMessage, lastError = extraMode;
    Button okButton;
    ServerConfig sessionConfig;
    public static  NetOneReview reviewInstance;
    LinearLayout confirmLayout;
    UserSession userSession;
    ProgressBar progressBar;

    static {
        // Static blocks run after the field initializers above them, so DEFAULT_SOURCE_KEY ends up
        // as "KEY_FROM_SMS".
        DEFAULT_SOURCE_KEY = FROM_SMS_KEY;
    }

    /**
     * Resolves a phone number to its contact display name through the PhoneLookup filter URI. It
     * returns the number itself when no contact matches or when any exception is thrown, and null
     * only when the provider returns no cursor; for example, a number with no saved contact comes
     * back unchanged.
     */
    public static String lookupContactName(Context uiContext, final String mobileNumber) {
        String name = null;
        try {
            final String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
            final String id;
            Uri contactUri;
            final ContentResolver contentResolver = uiContext.getContentResolver();

            // Encoding makes the number one path segment, so characters such as '+' or spaces
            // cannot split the URI.
            id = Uri.encode(mobileNumber);
            contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, id);

            final Cursor cursor = contentResolver.query(contactUri, projection, null, null, null);
            if (cursor == null) {
                // no result from the contacts provider: name stays null
            } else {
                // Only the first matching contact is used when several share the number.
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                if (null == name) {
                    name = mobileNumber;
                }
            }

        } catch (Exception e) {
            name = mobileNumber;
        }

        return name;
    }

    /**
     * Builds a nested JSON body: service_request holds channel_info, device_info,
     * transaction_info, user, Wallet (with SMSEmailRequest carrying the card fields and recipient)
     * and integrator_info, and is wrapped with _service and _version. A source of exactly "sms"
     * selects SendSMS and CHANNEL_SMS; any other value selects SendEmail and CHANNEL_EMAIL.
     */
    final void sendRequest(String source) {
        // This timestamp becomes Wallet.RequestID, while transaction_info.request_id takes its own
        // currentTimeMillis call, so the two can differ by a millisecond or more.
        String requestidTimeStamp = "" + System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        JSONObject tempJsonObject = null;
        try {
            TelephonyManager tManager = (TelephonyManager) this.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String deviceId = "";
            try {
                // Without phone-state permission this throws SecurityException; it is caught and
                // an empty device_id is sent.
                deviceId = tManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            JSONObject user = new JSONObject();
            user.put("mdn", userSession.getMobileNumber());

            JSONObject transactionInfo = new JSONObject();
            transactionInfo.put("time_stamp", "0");
            transactionInfo.put("request_id", System.currentTimeMillis());
            transactionInfo.put("txn_description", "Check Registered with Virtual Visa");

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", "4.4.0");
            deviceInfo.put("device_id", deviceId);

            JSONObject channelInfo = new JSONObject();
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");

            JSONObject params = new JSONObject();
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");

            JSONObject walletInfo = new JSONObject();
            JSONObject netOneInfo = new JSONObject();


            walletInfo.put("Requester", "11");
            walletInfo.put("RequestID", requestidTimeStamp);
            walletInfo.put("Instrument", "3");
            walletInfo.put("MDN", userSession.getMobileNumber());
            walletInfo.put("Param1", "");
            walletInfo.put("Param2", "");
            walletInfo.put("Param3", "");

            JSONObject smsEmailRequest = new JSONObject();
            smsEmailRequest.put("WalletOwner", "");
            smsEmailRequest.put("VccCardNo", cardNumber);
            smsEmailRequest.put("VccCvvCode", cvvCode);
            smsEmailRequest.put("VccExpireDate", cardExpiryDate);
            smsEmailRequest.put("Receipient", recipient);
            smsEmailRequest.put("Amount", amount);
            smsEmailRequest.put("Sendername", senderName);
            smsEmailRequest.put("CardType", cardType);
            smsEmailRequest.put("Source", "1");

            walletInfo.put("SMSEmailRequest", smsEmailRequest);

            netOneInfo.put("merchant_name", "SMSEmail");
            // The comparison is case-sensitive, so "SMS" would take the email branch.
            selectedChannel = source.equals("sms") ? CHANNEL_SMS : CHANNEL_EMAIL;
            if (source.equals("sms")) {
                netOneInfo.put("service_type", "SendSMS");
            } else {
                netOneInfo.put("service_type", "SendEmail");
            }

            JSONObject serviceRequest = new JSONObject();
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", user);
            serviceRequest.put("Wallet", walletInfo);
            serviceRequest.put("params", params);
            serviceRequest.put("integrator_info", netOneInfo);

            tempJsonObject = new JSONObject();
            tempJsonObject.put("_service", "INTEGRATOR_INDEX");
            tempJsonObject.put("_version", "1.0");
            tempJsonObject.put("service_request", serviceRequest);

            NetOneUtils.log(" service_response before excp ");


        } catch (JSONException e) {
            NetOneUtils.log(" service_response excp " + e);

            e.printStackTrace();
        }

        final String jsonRequest = tempJsonObject.toString();
        NetOneUtils.log("  tempJsonRequest length " + jsonRequest.length());

        String requestUrl = "";

        // The URL is reloaded from ServerConfig on each send and stays empty when serviceUrl is
        // null.
        ServerConfig config = new ServerConfig();
        config.load(context);
        if (config.serviceUrl != null) {
            requestUrl = config.serviceUrl;
        }

        // The signer returns three parts, used in order as the request URI, the auth key and the
        // signature key that SendRequest receives.
        String[] signatureParts = RequestSigner.sign(tempJsonObject.toString());
        String uri = signatureParts[0];
        String authKey = signatureParts[1];
        String signatureKey = signatureParts[2];

        try {
            VolleyStringRequest request = new SendRequest(this, Request.Method.POST, requestUrl, signatureKey,
                    new SendResponseListener(this), new SendErrorListener(this), jsonRequest, authKey, uri);
            // 180 seconds per attempt with zero retries, so Volley does not resend the POST after
            // a timeout; the backoff multiplier has no effect with no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(180 * 1000 /* ms */, 0 /* maxNumRetries */, 1f));
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after setContentView, since every view is looked up in the activity layout. The
     * launching intent must carry CARD_DATA_KEY with at least four '#'-separated parts.
     */
    private void initViews() {
        sessionConfig = new ServerConfig();
        sessionConfig.load(context);
        walletKey = sessionConfig.walletKey;

        okButton = (Button) findViewById(R.id.buttonok);
        try {
            okButton.setTypeface(null, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        confirmLayout = (LinearLayout) findViewById(R.id.convincefeelayout);

        okButton.setOnClickListener(new OkClickListener(this));


        senderNameView = (TextView) findViewById(R.id.review_sender_name);
        cardNumberView = (TextView) findViewById(R.id.review_cardnumber);
        amountView = (TextView) findViewById(R.id.reviewfinalamount);
        dateView = (TextView) findViewById(R.id.reviewdate);
        cardData = getIntent().getExtras().getString(CARD_DATA_KEY);

        NetOneUtils.log("Review Reccc received");
        NetOneUtils.log("Review Reccc  size " + cardData.length());


        // card data: number#cvv#amount#date
        String[] tempString = cardData.split("#");

        for (int i = 0; i < tempString.length; i++) {
            NetOneUtils.log("TEMPDATA" + tempString[i].length());
        }

        cardNumber = tempString[0];
        cvvCode = tempString[1];
        amount = tempString[2];
        // The sender name comes from PreferenceStore, not from the intent.
        senderName = PreferenceStore.getInstance(this).getString("user_name");


        // Format card number
        StringBuilder sb = new StringBuilder(tempString[0]);
        // Spaces are inserted from the right every four characters, so grouping counts from the
        // end: 16 digits get spaces at 12, 8 and 4 ("4111 2222 3333 4444"), and 15 digits at 11, 7
        // and 3 ("411 1222 2333 3444").
        for (int i = sb.length() - 4; i > 0; i -= 4) {
            sb.insert(i, ' ');
        }

        cardNumberView.setText(sb.toString());
        // The amount part must parse as a long, or NumberFormatException escapes initViews and
        // onCreate.
        amountView.setText(NetOneUtils.formatAmount("" + NetOneUtils.convertAmount(Long.parseLong(tempString[2]))));
        dateView.setText(tempString[3]);

    }

    /**
     * autoLogOutFlag is committed as false before the header is built and as true once the cancel
     * button is shown; both commits are synchronous.
     */
    public void setupActionBar() {

        SharedPreferences sharedPreferences = null;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("autoLogOutFlag", false);
        editor.commit();

        ActionBar actionBar;
        actionBar = getSupportActionBar();

        new ActionBarStyler(context).apply(actionBar);
        // Relies on ActionBarStyler having installed a custom view that holds header, backArrow,
        // cancel and title.
        RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        header.setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));


        ImageView back = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackArrowListener(this));
        ImageButton cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        editor.putBoolean("autoLogOutFlag", true);
        editor.commit();

        cancelButton.setOnClickListener(new CancelClickListener(this));

        try {
            String title = context.getResources().getString(R.string.review);
            TextView titleView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The progress bar is found in the activity layout, not in the action bar view, so this
        // needs setContentView to have run.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupActionBar and initViews, which both call
        // findViewById.
        setContentView(R.layout.netone_review);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        userSession = new UserSession(context);
        currentActivity = this;

        // singleUse is read once at creation, so changing it later does not affect a review that
        // is already open.
        if (singleUse) {
            cardType = "Single Use";
        } else {
            cardType = "Multi Use";
        }
        if (android.os.Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setupActionBar();
        initViews();
        // The tab host opens on top of this review at once, and reviewInstance is set only after
        // that call returns.
        startActivity(new Intent(getApplicationContext(),Netone_ReferAFriendTabHost.class));
        reviewInstance = this;


        NetOneUtils.log(" send "+"NetOneReview.cardExpDate got "+cardExpiryDate);
    }



    @Override
    protected void onResume() {
        // recipient copies the number before contactName is overwritten with the looked-up display
        // name, unless contactName still holds the lookup result of an earlier resume.
        if (contactName != null && !contactName.equals(shownContactName)) {
            recipient = contactName;
        }
        NetOneUtils.log("User Name " + contactName);
        contactName = lookupContactName(this.getApplicationContext(), contactName);
        shownContactName = contactName;
        // senderNameView shows the recipient's looked-up name, not the sender.
        senderNameView.setText(contactName);
        super.onResume();
    }
}
