/*
 * Shows a review screen for a saved favourite contact and sends the money request for it. onCreate
 * loads the layout, then setupActionBar sets the title, and initViews reads the serialized
 * favourite from the launching intent and fills the amount, region, channel icon and recipient
 * text. Pressing OK runs validateAmount, then sendMoneyTransferRequest, which posts a signed JSON
 * request through the shared Volley queue. Other helpers rewrite XML templates held by the
 * favourite, build an encrypted command string, and start background tasks that receive this
 * activity. Those methods share state through fields such as userInfo, confirmCode, transferMode,
 * updatedXml and socialXml, so the views and userInfo must be bound before any of them runs.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RetryPolicy;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.models.GetterSetterSaveUserInfo;
import com.tornetro.oxigenwallet.sendmoney.UploadMetaData;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxisecurity.OxiSecurity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler, task and Volley listener below is built with this instance as its argument, so
 * they can reach its fields and views.
 */
public class MyFavrouteReview extends BaseActivity {
    /**
     * Starts as the activity itself; the Context constructor replaces it, and it is used for
     * resources and for ActionBarStyler.
     */
    Context context = this;
    ApplicationClass appClass;
    TextView errorView;
    ProgressBar progressBar;
    EditText amountField;
    TextView mobileNoView;
    ImageView networkIconView,phoneImage;
    TextView networkNameView;
    Button okButton;
    GetterSetterSaveUserInfo userInfo;
    String[] xmlParts;
    String channelType = "";
    String region = "";
    String lastValue = "";
    String updatedXml = "";
    /**
     * Empty by default; it is written into the command string after the '|' and into the Code
     * element of both XML templates.
     */
    String confirmCode = "";
    UserSession requestHelper;
    String appUserId;
    String appToken;
    String socialXml = "";
    String askKeyword = "";
    String pendingValue;
    String[] socialParts;
    String[] askParts;
    String recipientLink = "";
    /**
     * Two separate mappings read this value: buildSignedRequest turns "1" into "#1" and anything
     * else into "#2", while sendMoneyTransferRequest sends type "send" only for "0". The default
     * "1" therefore produces "ask".
     */
    String transferMode = "1";
    String recipient = "";
    String codeParts[];
    /**
     * buildSignedRequest declares a local serviceType of "8" that hides this field, so "4" is not
     * used there.
     */
    String serviceType = "4";
    String transactionType = "";
    Boolean flagged = false;
    String pendingPhone = "";
    String[] fieldParts;
    String[] metaParts;
    String[] resultParts;
    String[] detailParts;
    EditText regionField;

    /**
     * Only replaces the context; no views or session objects are set up until onCreate runs.
     */
    public MyFavrouteReview(Context context) {
        this.context = context;
    }

    public MyFavrouteReview() {
    }

    /**
     * Each handler is created during field initialisation, so all of them exist before onCreate
     * runs.
     */
    @SuppressLint("HandlerLeak")
    Handler mainHandler = new MainHandler(this);

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new UpdateHandler(this);

    @SuppressLint("HandlerLeak")
    Handler transferHandler = new TransferHandler(this);

    @SuppressLint("HandlerLeak")
    Handler fetchHandler = new FetchHandler(this);

    @SuppressLint("HandlerLeak")
    Handler statusHandler = new StatusHandler(this);


    @SuppressLint("HandlerLeak")
    Handler userInfoHandler = new UserInfoHandler(this);

    @SuppressLint("HandlerLeak")
    Handler requestHandler = new RequestHandler(this);

    @SuppressLint("HandlerLeak")
    Handler responseHandler = new ResponseHandler(this);

    @SuppressLint("HandlerLeak")
    Handler errorHandler = new ErrorHandler(this);

    /**
     * prepareSendLink reads index 1 of this array. If the array is null or shorter than two
     * elements, that lookup throws, the exception is caught, and recipientLink keeps its previous
     * value.
     */
    String linkResponseParts[];


    /**
     * Builds a star-separated command and encrypts it with the two session keys. For example, mdn
     * "919876543210", amount "250", an empty confirmCode and transferMode "1" give
     * "MFCASH*8*TRANSFER*w2w*919876543210*250*NA|#1*9.1". The encrypted string is passed to the
     * session's sendEncryptedRequest, and that call's array is returned.
     */
    final String[] buildSignedRequest() {
        String mcmd = "";
        // The comparison can only throw if transferMode is null, and in that case mcmd stays
        // empty.
        try {
            if (transferMode.equals("1")) {
                mcmd = "#1";
            } else {
                mcmd = "#2";

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        String user = requestHelper.getSessionKey();
        String mobile = requestHelper.getMobileNumber();
        String serviceType = "8";
        String service = "MFCASH";
        String command = "TRANSFER";
        String auth = "w2w";
        // This line is outside any try block, so a null userInfo or mdn throws
        // NullPointerException to the caller.
        String mdn = userInfo.getMdn().toString();
        String amount = amountField.getText().toString().trim();
        String pin = "NA";

        String condata = service + "*";
        condata = condata + serviceType + "*";
        condata = condata + command + "*";
        condata = condata + auth + "*";
        condata = condata + mdn + "*";
        condata = condata + amount + "*";
        condata = condata + pin + "|";
        condata = condata + confirmCode + mcmd;

        condata = condata + "*9.1";
        String encryptedData = "";
        try {
            OxiSecurity securityObject = new OxiSecurity();
            // The keys are read by position: index 0 and index 1 are passed to encryption in that
            // order.
            String[] keys = requestHelper.getKeys();
            encryptedData = securityObject.encryption(condata, keys[0], keys[1]);
        } catch (Exception e) {
            // on failure the request is built with an empty payload
        }

        return requestHelper.sendEncryptedRequest(user, serviceType, mobile, encryptedData);
    }


    /**
     * Takes the first ten characters as a yyyy-MM-dd date and adds 14 days through Calendar, which
     * carries over month and year ends. If the string is shorter than ten characters, the original
     * string is returned. If the prefix does not parse, the ten-character prefix is returned
     * unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public String addTwoWeeks(String date) {
        String newDate = date;
        try {
            newDate = date.substring(0, 10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(newDate));
            c.add(Calendar.DATE, 14);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            newDate = sdf1.format(new Date(c.getTimeInMillis()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Replaces the text between an opening tag and its closing tag by splitting the string on both
     * tags. The split arguments are regular expressions, and tags such as "<Amount>" contain no
     * special characters. For example, "<A><Amount>5</Amount><B/>" with data "250" splits into
     * "<A><Amount>5" and "<B/>", then into "<A>" and "5", giving "<A><Amount>250</Amount><B/>". If
     * the closing tag is missing or ends the string, split returns one element and temp[1] throws,
     * so every caller wraps this call in a try block.
     */
    public String replaceXmlValue(String xml, String firstString, String secondString, String data) {
        String val = "";
        String temp[] = xml.split(secondString);
        String temp1[] = temp[0].split(firstString);
        val = temp1[0] + firstString + data + secondString + temp[1];
        return val;
    }

    public void setupActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();
            ActionBarStyler styler = new ActionBarStyler(context);
            styler.apply(actionBar);

            // The custom header view is given a white background; a layout without R.id.header
            // throws here and the outer catch is skipped over only for NotFoundException.
            RelativeLayout l = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);

            l.setBackgroundColor(context.getResources().getColor(R.color.white_color));
            try {

                ImageButton cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancel opens the home in a new task, while the back arrow
                        // only finishes this screen.
                        Intent intent = new Intent(MyFavrouteReview.this, DashboardActivity.class);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ImageView back = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The title comes from the "Type" extra: "Ask Money From" shows "Ask Money", and any
            // other value shows "Send Money". Only NotFoundException is caught here. A missing
            // extra throws NullPointerException, which leaves this method before progressBar is
            // bound and is caught in onCreate.
            try {

                String ask = getIntent().getStringExtra("Type");
                int asks = 0;
                if (ask.equals("Ask Money From"))
                    asks = 1;
                else
                    asks = 0;
                TextView amount = (TextView) actionBar.getCustomView().findViewById(R.id.title);
                if (Integer.toString(asks).equalsIgnoreCase("1"))
                    amount.setText("Ask Money");
                else
                    amount.setText("Send Money");
            } catch (NotFoundException e) {
                e.printStackTrace();
            }

            // startTransfer depends on this binding; if the method ends early, progressBar stays
            // null.
            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress bar on the calling thread before the task starts, so this must be called
     * from the UI thread.
     */
    public void startTransfer(String pin, String otp) {
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new TransferTask(this, pin, otp);
        t.start();
    }

    /**
     * AskMoneyTask takes otp before pin, which is the reverse of the TransferTask call in
     * startTransfer. The progress bar is not shown here.
     */
    public void startAskMoney(String pin, String otp, String mcmd) {
        Thread fetchThread = new AskMoneyTask(this, otp, pin, mcmd);
        fetchThread.start();
    }

    /**
     * Each step has its own try block, so a failed lookup or a missing extra skips only that step
     * and the screen still opens.
     */
    public void initViews() {


        try {

            requestHelper = new UserSession(context);
            appClass = (ApplicationClass) getApplicationContext();
            appUserId = appClass.getAppUserId();
            appToken = appClass.getAppToken();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            errorView = (TextView) findViewById(R.id.showError);
            errorView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            phoneImage = (ImageView) findViewById(R.id.phoneImage);
            phoneImage.setVisibility(View.GONE);

            amountField = (EditText) findViewById(R.id.amount);
            amountField.setEnabled(true);

            mobileNoView = (TextView) findViewById(R.id.mobileNo);

            regionField = (EditText) findViewById(R.id.region);
            // The region is for display only, and it is hidden below when the favourite has none.
            regionField.setEnabled(false);

            networkIconView = (ImageView) findViewById(R.id.networkIcon);
            networkNameView = (TextView) findViewById(R.id.networkName);

            okButton = (Button) findViewById(R.id.okButton);
            okButton.setTypeface(null, Typeface.NORMAL);
            // Sending happens only when validateAmount returns true; otherwise its error text
            // stays on screen.
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (validateAmount()) {
                        sendMoneyTransferRequest();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = getIntent();
            try {
                // The favourite arrives as a Serializable under "obj". If it is absent, userInfo
                // stays null and each later step throws and is caught: region stays "" so the
                // field is hidden, channelType stays "" so the icon is hidden, and the recipient
                // text is not set.
                userInfo = (GetterSetterSaveUserInfo) intent.getExtras().getSerializable("obj");
                amountField.setText(userInfo.getAmount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            region = userInfo.getRegion();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // getRegion may return null, so both null and empty hide the field.
            if (region == null || region.equals("")) {
                regionField.setVisibility(View.GONE);
            } else {
                regionField.setVisibility(View.VISIBLE);
                regionField.setText(region);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            channelType = userInfo.getChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Channel keys are matched without regard to case. An unknown value hides the icon and
        // shows the raw channel string as the network name.
        try {
            if (channelType.equalsIgnoreCase("bymobile")) {
                networkIconView.setImageResource(R.drawable.call_icon);
                networkNameView.setText("Phone Book");
            } else if (channelType.equalsIgnoreCase("byfb")) {
                networkIconView.setImageResource(R.drawable.fb);
                networkNameView.setText("Facebook");
            } else if (channelType.equalsIgnoreCase("bytwitter")) {
                networkIconView.setImageResource(R.drawable.twitter_icon);
                networkNameView.setText("Twitter");
            } else if (channelType.equalsIgnoreCase("bywhatsapp")) {

                networkIconView.setImageResource(R.drawable.whatsapp_select);
                networkNameView.setText("WhatsApp");
            } else if (channelType.equalsIgnoreCase("byemail")) {
                networkIconView.setImageResource(R.drawable.gmail_icon);
                networkNameView.setText("Gmail");
            } else {
                networkIconView.setVisibility(View.GONE);
                networkNameView.setText(channelType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (channelType.equalsIgnoreCase("bymobile") || channelType.equalsIgnoreCase("bywhatsapp")) {
                String mobile = userInfo.getMdn();
                String actualnumber = "";

                    // Normalises the number to "+91 " plus the local part. "919876543210" (twelve
                    // characters) and "+919876543210" both show "+91 9876543210". A ten-digit
                    // number, even one starting with "91", fails the length check and is shown
                    // whole with the prefix.
                    if (mobile.startsWith("91") && mobile.length() > 10) {
                        actualnumber = mobile.substring(2, mobile.length());
                        phoneImage.setVisibility(View.VISIBLE);
                        mobileNoView.setText("+91 " + actualnumber);
                    } else if (mobile.startsWith("+91")) {
                        actualnumber = mobile.substring(3, mobile.length());
                        phoneImage.setVisibility(View.VISIBLE);
                        mobileNoView.setText("+91 " + actualnumber);
                    }else
                    {
                        phoneImage.setVisibility(View.VISIBLE);
                        mobileNoView.setText("+91 " + mobile);
                    }



            } else {
                // For social and email channels this view holds the contact name instead of a
                // number; startAirtimeRequest and sendMoneyTransferRequest both read it back.
                mobileNoView.setText(userInfo.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a LookupTask for the given number on its own thread and returns without waiting.
     */
    public void fetchStatus(String mdn) {
        new LookupTask(this, mdn).start();
    }

    /**
     * The order of steps matters. The amount is written first, TransactionType and Recipient are
     * then read from that rewritten XML, and after that the Code and IsMetaData values are
     * written. Because each step has its own try block, a failed first step leaves updatedXml at
     * its previous value (initially ""), and the later reads work on that value. The send thread
     * is started even if every step failed.
     */
    public void prepareSendLink() {
        try {

        String updateLinkXml = userInfo.getUpdateLinkXml();
        try {
            updatedXml = replaceXmlValue(updateLinkXml, "<Amount>", "</Amount>", amountField.getText().toString().trim());

        } catch (Exception e) {
        	e.printStackTrace();
        }
        try {
            transactionType = requestHelper.extractTag(updatedXml, "<TransactionType>", "</TransactionType>");
        } catch (Exception e1) {
        	e1.printStackTrace();
        }
        try {
            recipient = requestHelper.extractTag(updatedXml, "<Recipient>", "</Recipient>");
        } catch (Exception e1) {
        	e1.printStackTrace();
        }
        try {
            updatedXml = replaceXmlValue(updatedXml, "<Code>", "</Code>", confirmCode);
        } catch (Exception e1) {
        	e1.printStackTrace();
        }
        try {
            recipientLink = requestHelper.extractTag(linkResponseParts[1], "<RecipientLink>", "</RecipientLink>");
        } catch (Exception e1) {
        	e1.printStackTrace();
        }
        try {
            updatedXml = replaceXmlValue(updatedXml, "<IsMetaData>", "</IsMetaData>", "0");
        } catch (Exception e) {
        	e.printStackTrace();
        }
		}catch (Exception e) {
			e.printStackTrace();
		}

        // SendLinkTask is wrapped in a plain Thread, while the other tasks here are started
        // directly.
        Thread sendLinkThread = new Thread(new SendLinkTask(this));
        sendLinkThread.start();
    }

    /**
     * getSendSocialXml is called outside the try block, so a null userInfo throws to the caller.
     * If the amount replacement fails, the Code replacement is skipped, socialXml keeps its
     * previous value, and the task still starts.
     */
    public void prepareSocialRequest() {
        String requestXml = userInfo.getSendSocialXml();
        try {
            socialXml = replaceXmlValue(requestXml, "<Amount>", "</Amount>", amountField.getText().toString().trim());

            socialXml = replaceXmlValue(socialXml, "<Code>", "</Code>", confirmCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread t = new SocialShareTask(this);
        t.start();
    }

    public void startVerification() {

        Thread thread = new VerifyTask(this);
        thread.start();
    }

    public void startAirtimeRequest() {
        // This is the displayed text, for example "+91 9876543210" with its prefix and space, or a
        // contact name for channels other than phone and WhatsApp.
        String destination = mobileNoView.getText().toString().trim();
        String keyword = userInfo.getAskAirtimeKeyword();
        Thread t = new AirtimeRequestTask(this, destination, keyword);
        t.start();
    }

    /**
     * Clears the error first, then checks the trimmed text. Empty text shows the "enter amount"
     * error, "5" shows the minimum error, and "100001" shows the maximum error, each returning
     * false; "10" through "100000" return true. Text that does not parse, such as "12a", is caught
     * and returns false with no message shown.
     */
    public Boolean validateAmount() {

        try {
            errorView.setVisibility(View.INVISIBLE);

            try {

                if (!TextUtils.isEmpty(amountField.getText().toString())) {

                    if (Integer.parseInt(amountField.getText().toString().trim()) < 10) {

                        errorView.setText(context.getResources().getText(R.string.errValidMinAmount));

                        errorView.setVisibility(View.VISIBLE);

                        return false;

                    } else if (amountField.getText().toString().trim().equals("")) {
                        errorView.setText(context.getResources().getText(R.string.errValidMinAmount));
                        errorView.setVisibility(View.VISIBLE);

                        return false;
                    } else if (Integer.parseInt(amountField.getText().toString().trim()) > 100000) {
                        errorView.setText("Amount can't be more then 100000");
                        errorView.setVisibility(View.VISIBLE);

                        return false;
                    }
                    return true;
                } else {

                    errorView.setText(context.getResources().getText(R.string.erramount));

                    errorView.setVisibility(View.VISIBLE);

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;


    }

    /**
     * Builds a nested JSON request with channel, device, transaction, user, params and
     * transaction_data objects under service_request. It then signs the serialized JSON and queues
     * a POST request. Each JSON step catches its own exception, so a failed put only leaves that
     * key out.
     */
    void sendMoneyTransferRequest() {
        resetState();
        String isdn = "";
        try {
            // If reading the device id throws, for example without phone-state permission,
            // device_id is sent as an empty string.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            isdn = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Building user object
        JSONObject userObject = new JSONObject();
        String mobile = requestHelper.getMobileNumber();
        try {
            userObject.put("mdn", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creating transaction info object
        JSONObject transactionObject = new JSONObject();
        try {
            // The timestamp is read from the session object; this method does not compute it.
            transactionObject.put("time_stamp", requestHelper.timeStamp);
            transactionObject.put("request_id", RequestIdGenerator.generate(requestHelper.getMobileNumber()));

            transactionObject.put("txn_description", "Get User info for mobile "
                    + requestHelper.getMobileNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creating device info object
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("device_os", "Android");
            deviceObject.put("device_os_version", Splash.androidVersion);
            deviceObject.put("device_id", isdn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Creating channel info object
        JSONObject channelObject = new JSONObject();
        try {
            channelObject.put("requester", "11");
            channelObject.put("instrument", "3");
            channelObject.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creating params object
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("param_1", "");
            paramsObject.put("param_2", "");
            paramsObject.put("param_3", "");
            paramsObject.put("param_4", "");
            paramsObject.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String amount = amountField.getText().toString().trim();
        // This parse is not guarded. It relies on validateAmount having accepted the text first,
        // which bounds the value to 10 through 100000, so multiplying by 100 stays well inside int
        // range.
        int amountValue = Integer.parseInt(amount);
        // Scales by 100, so "250" is sent as "25000". Zero stays zero either way.
        if (amountValue != 0)
            amountValue = amountValue * 100;

        // Creating transaction data object
        JSONObject transactionDataObject = new JSONObject();
        try {
            transactionDataObject.put("amount", String.valueOf(amountValue));
            // Drops the four-character "+91 " display prefix and adds "91", so "+91 9876543210"
            // becomes "919876543210". This relies on the display format set in initViews; the
            // other channels show the contact name there, so their favourite's own number goes.
            transactionDataObject.put("recipient", channelType.equalsIgnoreCase("bymobile") || channelType.equalsIgnoreCase("bywhatsapp")
                    ? "91" + mobileNoView.getText().toString().trim().substring(4) : userInfo.getMdn());
            // Only transferMode "0" sends type "send"; the default "1" and any other value send
            // "ask".
            if (transferMode.equalsIgnoreCase("0")) {
                transactionDataObject.put("type", "send");
            } else {
                transactionDataObject.put("type", "ask");
            }
            transactionDataObject.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creating service request object
        JSONObject serviceRequestObject = new JSONObject();
        try {
            serviceRequestObject.put("channel_info", channelObject);
            serviceRequestObject.put("device_info", deviceObject);
            serviceRequestObject.put("transaction_info", transactionObject);
            serviceRequestObject.put("user", userObject);
            serviceRequestObject.put("params", paramsObject);
            serviceRequestObject.put("transaction_data", transactionDataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creating service object
        JSONObject serviceObject = new JSONObject();
        try {
            serviceObject.put("_service", "MONEYTRANSFER_REQUEST");
            serviceObject.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            serviceObject.put("service_request", serviceRequestObject);
        } catch (JSONException e) {
        }

        // The request body is the same serialized string that is signed below; serviceObject is
        // not changed between these calls, so the body and the signature stay consistent.
        final String postData = serviceObject.toString();
        DebugLog.log("MONEYTRANSFER_REQUEST", serviceObject.toString());
        String url = "";
        // The url stays empty when the configuration has no endpoint.
        ServerConfig config = new ServerConfig();
        config.init(this);
        if (config.endpoint != null) {
            url = config.endpoint;
        }

        // The signer's result is read by position: index 0 is the digest, index 1 the nonce, and
        // index 2 the key id.
        String[] values = RequestSigner.sign(serviceObject.toString());

        String digest = values[0];
        String nonce = values[1];
        String pkeyId = values[2];

        VolleyStringRequest sr;
        try {
            // The response and error listeners receive this activity so they can update it when
            // the call returns.
            sr = new MoneyTransferRequest(this, Method.POST, url, pkeyId, new ResponseListener(this),
                    new ErrorListener(this), postData, nonce, digest);

            // The timeout is 180 seconds with zero retries, so a slow transfer is never resent
            // automatically by Volley.
            int socketTimeout = 180000;// 180 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            sr.setRetryPolicy(policy);
            ApplicationClass.getInstance().addToRequestQueue(sr);
        } catch (Exception e) {
            // Any exception while building or queuing the request goes to handleRequestFailure
            // instead of reaching the caller.
            handleRequestFailure();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupActionBar and initViews, because both look up views
        // from it. The screen is then locked to portrait.
        setContentView(R.layout.my_favroite_review);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, including returns from other screens, not only
        // on first creation.
        AnalyticsTracker.getInstance(this).trackScreen(
                "Favourite Transaction Review");
    }
}
