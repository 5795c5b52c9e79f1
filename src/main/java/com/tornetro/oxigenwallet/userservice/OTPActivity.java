/*
 * Runs the one-time-password step of login or sign-up. It reads the flow and user data from the
 * launching intent, starts a 60-second countdown, and listens for a local broadcast that carries
 * an OTP read from SMS. Typed or received OTPs go through hitApiRequest, and NetworkEngine reports
 * the result to updateView under the same request-type number. A successful token or user-create
 * result stores the token in preferences and then asks for user info (type 66). That reply decides
 * whether the screen returns a result, opens the dashboard or a web view, or goes on to the next
 * sign-up screen.
 */
package com.tornetro.oxigenwallet.userservice;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.network.model.request.AccessTokenRequestModel;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.UserModel;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletInfoRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.AccessTokenResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import in.netcore.smartechfcm.NetcoreSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the done and resend views and as the network callback (updateView)
 * for every request it starts through hitApiRequest.
 */
public class OTPActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener {

    private EditText edtOTP;
    private TextInputLayout otpWrapper;
    /**
     * Flow chosen in onCreate from the "from_screen" extra: "login_screen", "signup_screen" or
     * "SETLIMITP2AP2P"; onClick and the broadcast receiver branch on it, and it stays null for any
     * other value.
     */
    private String mode;
    /**
     * Reference number from the launching intent, sent back with the OTP on create-user, token and
     * resend requests.
     */
    private String referenceNumber;
    /**
     * Set from the username after a successful create-user or token response; nothing in this
     * class reads it afterwards.
     */
    private String mdn;
    /**
     * Auth code passed in by the caller; used as the token request's code and as the auth code
     * when resending a login OTP.
     */
    private String code;
    private TextView resendOtp, reportError, report_text;
    /**
     * The running 60-second timer; resend replaces it with a new instance after a successful OTP
     * generation.
     */
    CountDownTimer countdowntimer;
    /**
     * Full mobile number; the analytics code takes its last 10 characters.
     */
    private String mobile_no;
    private TextView secRemaining;
    /**
     * Wall-clock millis when onCreate ran; onBackPressed and onStop subtract it to report whole
     * seconds spent on the screen.
     */
    long landingTime;
    private ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * Document details for sign-up, taken from the "ID_DETAIL" extra, sent with the create-user
     * request and forwarded to SignUpAdditionalActivity.
     */
    ArrayList<CreateUserRequestModel.DocumentInfoModel> documentInfoModelArrayList;
    /**
     * Starts as an empty model, but in sign-up mode onCreate replaces it with the "new_user_data"
     * parcelable; it carries the OTP and reference number into the create-user request.
     */
    CreateUserRequestModel.CreateUserModel createUserModel = new CreateUserRequestModel.CreateUserModel();
    /**
     * Link placed over part of the report-error text; a tap opens an email chooser prefilled with
     * device details.
     */
    private final ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("s^Report_Error_Clicked","yes");
            AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 106,properties);
            // The body starts with blank lines so the user can type above the device details.
            String body = "\n\n\nMobile No: " + mobile_no + "\n";
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Size comes from the default display's getSize, e.g. a 1080 by 2160 display adds
            // "Screen Resolution: 1080*2160px".
            body = body + "Screen Resolution: " + width + "*" + height + "px\n";
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            body = body + "Screen Density: " + densityDpi + "dpi\n";
            body = body + "Device Type: " + "Android\n";
            // Reflection lists the public fields of Build.VERSION_CODES, and the one indexed by
            // the running SDK level supplies a release name for the model line.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            String str = fields[Build.VERSION.SDK_INT].getName();
            body = body + "Model: " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                    + " " + str + "\n";
            // Subject and body are URI-encoded so spaces and newlines survive inside the mailto
            // query string.
            Uri uri = Uri.parse("mailto:support@mail.example?subject=" + Uri.encode("OTP Related Issue") + "&body=" + Uri.encode(body));
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(uri);
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; if no activity can
            // handle it, a toast is shown instead.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(OTPActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }

        }

        // Styles the link blue and without an underline every time the span is drawn.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(OTPActivity.this, R.color.blue));
            // ClickableSpan only gets taps when the TextView uses LinkMovementMethod, and the
            // transparent highlight hides the default press colour.
            reportError.setMovementMethod(LinkMovementMethod.getInstance());
            reportError.setHighlightColor(Color.TRANSPARENT);
        }
    };

    /**
     * Clears any validation error as soon as the user edits the OTP and hides the keyboard once
     * six characters are present.
     */
    TextWatcher otpWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                otpWrapper.setError(null);
                otpWrapper.setErrorEnabled(false);
                // Both branches behave the same: in either flow, reaching exactly six characters
                // closes the soft keyboard.
                if (getIntent() != null) {
                    if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                        if (s.length() == 6) {
                            hideSoftKeyboard();
                        }
                    } else {
                        if (s.length() == 6) {
                            hideSoftKeyboard();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns true only for exactly six characters; a shorter or longer entry sets an error on the
     * wrapper, which the text watcher clears on the next edit.
     */
    private boolean validateSignUpOTP() {
        if (edtOTP.getText() == null) {
            otpWrapper.setError("Please enter OTP to verify.");
            return false;
        } else if (edtOTP.getText().toString().length() != 6) {
            otpWrapper.setError("Please enter a valid 6-digit OTP to verify.");
            return false;
        }
        return true;
    }

    /**
     * Same six-character rule as the sign-up check; login input is already capped at six by the
     * length filter set in onCreate.
     */
    private boolean validateLoginOTP() {
        if (edtOTP.getText() == null) {
            otpWrapper.setError("Please enter OTP to verify.");
            return false;
        } else if (edtOTP.getText().toString().length() != 6) {
            otpWrapper.setError("Please enter a valid 6-digit OTP to verify.");
            return false;
        }
        return true;
    }

    /**
     * The screen is closing here, so time spent is logged as an analytics event in whole seconds.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Integer division drops the remainder, e.g. 12,345 ms on screen gives 12.
        Long timeSpent = (System.currentTimeMillis() - landingTime) / 1000;
        Integer time = timeSpent.intValue();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("i^Time_Spent",time);
        AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 104,properties);
    }

    /**
     * Wires the views, reads the flow from the intent, starts the countdown and registers the
     * SMS-OTP receiver; the receiver must stay registered until onDestroy removes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp);
        // Recorded before anything else so the time-spent analytics covers the whole visit.
        landingTime = System.currentTimeMillis();
        otpWrapper = findViewById(R.id.otpWrapper);
        contentLoadingProgressBar = findViewById(R.id.loadingbar);
        contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(getString(R.string.verify_otp));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Skip is hidden by default; its handler jumps to the dashboard and finishes this screen.
        findViewById(R.id.txvSkip).setVisibility(View.GONE);
        findViewById(R.id.txvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OTPActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        if (getIntent() != null) {
            // When launched for a result, skip is made INVISIBLE, which hides it but still
            // reserves its layout space.
            boolean b = getIntent().getBooleanExtra("is_start_for_result",false);
            if(b) findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);
        }
        report_text = findViewById(R.id.report_text);
        secRemaining = (TextView) findViewById(R.id.sec_remaining);
        edtOTP = findViewById(R.id.edtOTP);
        TextView btn_done = findViewById(R.id.btn_done);
        resendOtp = findViewById(R.id.resend_otp);
        resendOtp.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // getExtras() may be null, so the reference number falls back to null rather than
            // throwing.
            referenceNumber = extras != null ? extras.getString("user_reference_number") : null;
            code = getIntent().getStringExtra("code");
            if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                // The static otpType on IncomingSmsReceiver is set before any SMS arrives: 2 for
                // login and 1 for sign-up or limit setting.
                IncomingSmsReceiver.otpType = 2;
                mode = "login_screen";
                referenceNumber = extras != null ? extras.getString("user_reference_number") : null;
                mobile_no = getIntent().getStringExtra("mobile_no");
                // A length filter caps login input at six characters, matching the validation
                // rule.
                InputFilter[] InputFilterArray = new InputFilter[1];
                InputFilterArray[0] = new InputFilter.LengthFilter(6);
                edtOTP.setFilters(InputFilterArray);
            } else if (getIntent().getStringExtra("from_screen").equals("signup_screen")) {
                IncomingSmsReceiver.otpType = 1;
                mode = "signup_screen";
                // The user to create comes in as a parcelable, and its username becomes the mobile
                // number used in later requests and analytics.
                createUserModel = getIntent().getParcelableExtra("new_user_data");
                documentInfoModelArrayList = this.getIntent().getParcelableArrayListExtra("ID_DETAIL");
                mobile_no = createUserModel.getUsername();
                InputFilter[] InputFilterArray = new InputFilter[1];
                InputFilterArray[0] = new InputFilter.LengthFilter(6);
                edtOTP.setFilters(InputFilterArray);
            } else if (getIntent().getStringExtra("from_screen").equals("SETLIMITP2AP2P")) {
                IncomingSmsReceiver.otpType = 1;
                mode = "SETLIMITP2AP2P";
            }
        }
        reportError = findViewById(R.id.report_error);
        // Only characters 13 up to but not including 23 of the report_error string become the
        // link, so the string's wording must keep the link text at those positions.
        SpannableString timeerror = new SpannableString(getString(R.string.report_error));
        timeerror.setSpan(clickableSpan1, 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reportError.setText(timeerror);
        edtOTP.addTextChangedListener(otpWatcher);
        // 60,000 ms total with ticks every 1,000 ms gives a one-minute countdown shown in
        // secRemaining.
        countdowntimer = new CountDownTimerClass(60000, 1000);
        countdowntimer.start();
        // The report-error link and its text start hidden, and a successful resend hides them
        // again.
        reportError.setVisibility(View.GONE);
        report_text.setVisibility(View.GONE);
        // Listens on the local broadcast action "otp_action"; the receiver reads the "otp" extra
        // and submits it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp_action"));
    }

    /**
     * Inner countdown that writes the remaining seconds into secRemaining and clears it when time
     * runs out.
     */
    public class CountDownTimerClass extends CountDownTimer {

        CountDownTimerClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division, e.g. 59,400 ms gives 59 and the label
            // "00:59s"; values under ten are not zero-padded, so 5,000 ms shows "00:5s".
            float secs = millisUntilFinished / 1000;
            secRemaining.setText("00:" + String.valueOf((int) (secs)) + "s");

        }


        @Override
        public void onFinish() {
            secRemaining.setText("");
            contentLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one request for the given type (2 create user, 4 login token, 5 resend OTP, 66 user
     * info), then hands it to NetworkEngine with this activity as listener, so updateView gets the
     * reply tagged with the same number.
     */
    private void hitApiRequest(int requestType) {

        try {
            // With no network the request is not built, so no progress dialog is shown and
            // updateView is never called.
            if (!ConnectivityUtils.isNetworkEnabled(OTPActivity.this)) {
                showNetworkErrorDialog();
                return;
            }

            String url = "";
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            String serviceType = "";
            Class classType = null;
            // Defaults to 1 for all known types; only an unknown type falls to the default branch
            // and sets it to 0.
            int httpMethodType = 1;
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            switch (requestType) {
                case 2:

                    CreateUserRequestModel createUserRequestModel = new CreateUserRequestModel();
                    // The OTP is trimmed before it goes into the create-user model, whereas the
                    // login token request below uses the raw text.
                    createUserModel.setOtp(edtOTP.getText().toString().trim());
                    createUserModel.setReferenceNumber(referenceNumber);
                    createUserRequestModel.setUser(createUserModel);
                    createUserRequestModel.setDocument_info(documentInfoModelArrayList);
                    createUserRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    // The transaction info is keyed to the new user's username, because nothing is
                    // stored in preferences before sign-up.
                    createUserRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(createUserModel.getUsername(), ""));
                    baseRequestModel.setRequest(createUserRequestModel);
                    classType = AccessTokenResponseModel.class;
                    serviceType = "user";
                    url = urlManager.getUser_create();
                    break;
                case 4:
                    AccessTokenRequestModel accessTokenRequestModel = new AccessTokenRequestModel();
                    // TokenRequestModel is an inner class, so it has to be created through an
                    // AccessTokenRequestModel instance; the outer wrapper built next is a separate
                    // instance that carries it.
                    AccessTokenRequestModel.TokenRequestModel tokenRequestModel = accessTokenRequestModel.new TokenRequestModel();
                    tokenRequestModel.setGrant_type("otp");
                    tokenRequestModel.setOtp(edtOTP.getText().toString());
                    tokenRequestModel.setReferenceNumber(referenceNumber);
                    tokenRequestModel.setScope("ow");
                    tokenRequestModel.setRedirect_uri("");
                    tokenRequestModel.setCode(code);
                    tokenRequestModel.setUsername(mobile_no);
                    AccessTokenRequestModel accessTokenRequestModels = new AccessTokenRequestModel();
                    accessTokenRequestModels.setToken(tokenRequestModel);
                    accessTokenRequestModels.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    // The transaction info uses the "MobileNo" preference, which before this login
                    // may still hold the previous user's number or be empty.
                    accessTokenRequestModels.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), ""));
                    baseRequestModel.setRequest(accessTokenRequestModels);
                    serviceType = "token";
                    classType = AccessTokenResponseModel.class;
                    url = urlManager.getToken();
                    break;
                case 5:
                    UserModel user = new UserModel();
                    user.setUsername(mobile_no);
                    // The request type is "LOGIN" with the auth code for login, or "REGISTRATION"
                    // for sign-up; in other modes no type is set, but the reference number still
                    // is.
                    if (getIntent() != null) {
                        if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                            user.setType("LOGIN");
                            user.setAuth_code(code);
                        } else if (getIntent().getStringExtra("from_screen").equals("signup_screen")) {
                            user.setType("REGISTRATION");
                        }
                        user.setReferenceNumber(referenceNumber);
                    }
                    GenerateOtpRequestModel generateOtpRequestModel = new GenerateOtpRequestModel();
                    generateOtpRequestModel.setUser(user);
                    generateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    baseRequestModel.setRequest(generateOtpRequestModel);
                    serviceType = "generate-otp";
                    classType = GenerateOtpResponseModel.class;
                    url = urlManager.getResend_otp();
                    break;

                // Asks for the profile and wallet of the number now stored in preferences, so it
                // must run after a token response has saved "MobileNo".
                case 66:
                    serviceType = "user_info";
                    classType = WalletInfoResponseModel.class;
                    UserWalletModel user1 = new UserWalletModel();
                    user1.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    user1.setWallet("GNOXG");
                    user1.setIs_user("1");
                    TransactionInfoModel transactionInfoModels = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "Get user info ");
                    WalletInfoRequestModel walletInfoRequestModels = new WalletInfoRequestModel();
                    ChannelInfoModel channelInfoModels = new ChannelInfoModel();
                    // Fixed channel values sent with every user-info request.
                    channelInfoModels.setRequester("11");
                    channelInfoModels.setInstrument("3");
                    channelInfoModels.setChannel_instance_id("01");
                    walletInfoRequestModels.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    walletInfoRequestModels.setChannel_info(channelInfoModels);
                    walletInfoRequestModels.setTransaction_info(transactionInfoModels);
                    walletInfoRequestModels.setUser(user1);
                    baseRequestModel.setRequest(walletInfoRequestModels);
                    url = urlManager.getUserinfo();
                    break;
                // Unknown types still reach NetworkEngine, with empty url and service type and a
                // null class type.
                default:
                    httpMethodType = 0;
                    break;
            }
            // Shown before the call; updateView hides it first thing, for success and failure
            // alike.
            showProgressdialog();
            NetworkEngine.with(this)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(httpMethodType)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Done and resend both stop the countdown and hide the progress bar before doing anything
     * else.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_done:
                secRemaining.setText("");
                if (contentLoadingProgressBar != null) {
                    contentLoadingProgressBar.setVisibility(View.GONE);
                }
                countdowntimer.cancel();
                // Login and sign-up each validate the OTP, then need READ_PHONE_STATE before
                // sending, since the request carries device info; if permission is refused nothing
                // is sent.
                if (mode.equals("login_screen")) {
                    if (validateLoginOTP())
                        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                            @Override
                            public void onPermissionResult(boolean isGranted, int requestCode) {
                                if (isGranted) {
                                    hitApiRequest(4);
                                }
                            }
                        }).validate(Manifest.permission.READ_PHONE_STATE);

                } else if (mode.equals("signup_screen")) {
                    if (validateSignUpOTP())
                        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                            @Override
                            public void onPermissionResult(boolean isGranted, int requestCode) {

                                if (isGranted) {
                                    hitApiRequest(2);
                                }
                            }
                        }).validate(Manifest.permission.READ_PHONE_STATE);
                } else if (mode.equals("SETLIMITP2AP2P")) {
                    // In the limit-setting mode the OTP is validated and the permission checked,
                    // but the callback ignores the result and no request is made.
                    if (validateSignUpOTP())
                        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                            @Override
                            public void onPermissionResult(boolean isGranted, int requestCode) {

                            }
                        }).validate(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            // Resend checks the permission, logs an analytics event and requests a new OTP (type
            // 5) only if it is granted.
            case R.id.resend_otp:
                PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                    @Override
                    public void onPermissionResult(boolean isGranted, int requestCode) {
                        if (isGranted) {
                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("s^Resend_OTP","yes");
                            AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 105,properties);
                             hitApiRequest(5);
                        }
                    }
                }).validate(Manifest.permission.READ_PHONE_STATE);
                // The timer stops here whatever the permission result; a new timer starts only
                // when updateView sees a successful OTP generation.
                countdowntimer.cancel();
                secRemaining.setText("");
                if (contentLoadingProgressBar != null) {
                    contentLoadingProgressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sends name and email from the user-info reply as a Netcore profile, but only when the
     * "payback_switch" preference reads "true".
     */
    public void profiling(WalletInfoResponseModel createUserResponseModel) {
        JSONObject jObj = new JSONObject();
        WalletInfoResponseModel.User user = createUserResponseModel.getResponse().getUser();
        try {
            jObj.put("FIRSTNAME", user.getName());
            jObj.put("LASTNAME", user.getLast_name());
            jObj.put("MIDDLENAME", user.getMiddle_name());
            jObj.put("EMAIL", user.getEmail());
            jObj.put("APPVER", "9.4");
            // Boolean.valueOf is true only for "true" in any letter case, so a missing (null) or
            // other value skips profiling.
            if (Boolean.valueOf(OxigenPrefrences.getInstance(this).getString("payback_switch"))) {
                NetcoreSDK.profile(this, jObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Central network callback: hides the progress dialog, then branches on success and request
     * type; types 2 and 4 chain into 66, and 66 ends the screen.
     */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (!isSuccess) {
            // Even when the user-info call fails, the flow moves on: it returns balance_status
            // false to a caller waiting for a result, otherwise opens the dashboard for login or
            // the next sign-up screen.
            if (requestType == 66) {
                if (getIntent().getBooleanExtra("is_start_for_result", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("balance_status", false);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                    Intent intent1 = new Intent(OTPActivity.this, DashboardActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(OTPActivity.this, SignUpAdditionalActivity.class);
                    intent1.putParcelableArrayListExtra("ID_DETAIL", documentInfoModelArrayList);
                    intent1.putExtra("info_for_payback", createUserModel);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                }
            } else {
                // Failures of other request types only show the failure object's text and leave
                // the user on this screen.
                Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (requestType) {
                case 5:
                    GenerateOtpResponseModel generateOtpResponseModel = (GenerateOtpResponseModel) object;
                    // Success is a match with the second entry of
                    // ApiConstants.RESPONSE_CODE.SUCCESS; a match restarts the one-minute timer
                    // and hides the report-error views.
                    if (generateOtpResponseModel.getResponse_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                        countdowntimer = new CountDownTimerClass(60000, 1000);
                        countdowntimer.start();
                        reportError.setVisibility(View.GONE);
                        report_text.setVisibility(View.GONE);
                    } else {
                        // Any other response code stops the timer and shows the server's
                        // description.
                        countdowntimer.cancel();
                        secRemaining.setText("");
                        if (contentLoadingProgressBar != null) {
                            contentLoadingProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(this, generateOtpResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A create-user reply counts as success if its code is in SUCCESS_LIST and it
                // carries a non-null token; a success code with a null token does nothing.
                case 2:
                    final AccessTokenResponseModel accessTokenResponseModel = (AccessTokenResponseModel) object;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(accessTokenResponseModel.getResponse_code())) {
                        if (accessTokenResponseModel.getResponse().getToken().getToken() != null) {
                            Bundle params = new Bundle();
                            params.putString("First_Name", createUserModel.getName());
                            params.putString("Last_Name", createUserModel.getLast_name());
                            params.putString("DOB", createUserModel.getDob());
                            params.putString("MDN", createUserModel.getUsername());
                            mdn = createUserModel.getUsername();
                            AnalyticsManager.getInstance(this).logFirebaseEvent("SignUp_Completed", params);
                            try{
                                HashMap<String, Object> properties = new HashMap<>();
                                properties.put("s^DOB",createUserModel.getDob());
                                // Sends only the last 10 characters of the username, e.g.
                                // "919876543210" becomes "9876543210"; a username shorter than 10
                                // characters throws, and the catch skips just this analytics
                                // event.
                                properties.put("s^MDN",createUserModel.getUsername().substring(createUserModel.getUsername().length()- 10));
                                properties.put("s^First_Name",createUserModel.getName());
                                properties.put("s^Last_Name",createUserModel.getLast_name());
                                AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 103,properties);
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            // Saves the session in preferences before calling user-info, because
                            // request 66 reads "MobileNo" back from them.
                            OxigenPrefrences.getInstance(this).setString("MobileNo", "" + accessTokenResponseModel.getResponse().getToken().getUsername());
                            OxigenPrefrences.getInstance(this).setString("access_token", accessTokenResponseModel.getResponse().getToken().getToken());
                            // Expiry is stored as an absolute time in millis, e.g. expires_in 3600
                            // gives now plus 3,600,000; the L suffix makes the multiplication use
                            // long arithmetic.
                            OxigenPrefrences.getInstance(this).setString("expiry", "" + (System.currentTimeMillis() + (accessTokenResponseModel.getResponse().getToken().getExpires_in() * 1000L)));
                            OxigenPrefrences.getInstance(this).setString("oxiface_token", accessTokenResponseModel.getResponse().getToken().getOxiface_token());
                            // The flow continues with user info; the screen to open is chosen when
                            // that reply arrives.
                            hitApiRequest(66);
                        }
                    } else {
                        Toast.makeText(this, accessTokenResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // A login token reply follows the same success test as create-user; success saves
                // the session and fetches user info, while a failure shows the server's
                // description and logs a failed login event.
                case 4:
                    AccessTokenResponseModel accessTokenResponseModels = (AccessTokenResponseModel) object;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(accessTokenResponseModels.getResponse_code())) {
                        if (accessTokenResponseModels.getResponse().getToken().getToken() != null) {
                            // Unlike sign-up, the stored mobile number is the one entered on the
                            // login screen, not the username from the reply.
                            OxigenPrefrences.getInstance(this).setString("MobileNo", mobile_no);
                            OxigenPrefrences.getInstance(this).setString("access_token", accessTokenResponseModels.getResponse().getToken().getToken());
                            OxigenPrefrences.getInstance(this).setString("expiry", "" + (System.currentTimeMillis() + (accessTokenResponseModels.getResponse().getToken().getExpires_in() * 1000L)));
                            ApplicationClass application = (ApplicationClass) getApplicationContext();
                            // Netcore identity and login are set only when the "payback_switch"
                            // preference reads "true".
                            if (Boolean.valueOf(OxigenPrefrences.getInstance(this).getString("payback_switch"))) {
                                NetcoreSDK.setIdentity(this, getMDNwithoutPrefix());
                                NetcoreSDK.login(this);
                            }
                            try{
                                HashMap<String, Object> properties = new HashMap<>();
                                properties.put("s^MDN",mobile_no.substring(mobile_no.length()- 10));
                                properties.put("s^Status","Success");
                                AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 111,properties);
                                Bundle bundle = new Bundle();
                                // The Firebase-logged MDN puts "91" before the last 10 digits,
                                // e.g. "09876543210" gives "919876543210".
                                bundle.putString("MDN", "91"+mobile_no.substring(mobile_no.length()- 10));
                                bundle.putString("Status","Complete");
                                AnalyticsManager.getInstance(this).logFirebaseEvent("Login_Complete",bundle);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            mdn = String.valueOf(accessTokenResponseModels.getResponse().getToken().getUsername());
                            hitApiRequest(66);
                        }

                    } else {
                        // The failure toast is inside this try, so if mobile_no is shorter than 10
                        // characters the substring throws before the toast and the user sees no
                        // message.
                        try{
                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("s^MDN",mobile_no.substring(mobile_no.length()- 10));
                            properties.put("s^Status","Failed");
                            AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 111,properties);
                            Toast.makeText(this, accessTokenResponseModels.getResponse_description(), Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("MDN", "91"+mobile_no.substring(mobile_no.length()- 10));
                            bundle.putString("Status","Failed");
                            AnalyticsManager.getInstance(this).logFirebaseEvent("Login_Complete",bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                    break;
                // On a successful user-info reply, the wallet balance and user info are stored, a
                // profile is sent, and then one of three destinations is chosen.
                case 66:
                    WalletInfoResponseModel checkUserInfoResponseModel = (WalletInfoResponseModel) object;
                    if (checkUserInfoResponseModel.getResponse_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                        WalletInfoResponseModel.Wallets mywallet = checkUserInfoResponseModel.getResponse().getWallets();
                        WalletInfoResponseModel.User userdetails = checkUserInfoResponseModel.getResponse().getUser();
                        CommonFunctionsUtil.updateWalletBalance(this, mywallet);
                        CommonFunctionsUtil.setUserInfo(this, userdetails);
                        profiling(checkUserInfoResponseModel);
                        // A caller that asked for a result gets balance_status true and this
                        // screen closes, unless the flow is sign-up, which always goes on to the
                        // next screen.
                        if (getIntent().getBooleanExtra("is_start_for_result", false) && !mode.equalsIgnoreCase("signup_screen")) {
                            Intent intent = new Intent();
                            intent.putExtra("balance_status", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                            Intent intent1 = new Intent(OTPActivity.this, DashboardActivity.class);
                            // Login users whose profile type is "nil_kyc" or "min_kyc" go to the
                            // retail-stores web view instead of the dashboard; an empty URL is
                            // passed as "".
                            if (!TextUtils.isEmpty(userdetails.getProfile_type()) && (userdetails.getProfile_type().equalsIgnoreCase("nil_kyc") || userdetails.getProfile_type().equalsIgnoreCase("min_kyc"))) {
                                String url = UrlManager.getInstance(getApplicationContext()).getRetail_stores_url();
                                intent1 = new Intent(OTPActivity.this, GenericWebView.class);
                                intent1.putExtra("web_url",!TextUtils.isEmpty(url)? url: "");
                                intent1.putExtra("web_header", OTPActivity.this.getResources().getString(R.string.kycwebview_head));
                                intent1.putExtra("", "0");
                                intent1.putExtra("login_required", false);
                            }
                            // NEW_TASK with CLEAR_TASK removes this screen and the earlier login
                            // or sign-up screens from the back stack.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(OTPActivity.this, SignUpAdditionalActivity.class);
                            intent1.putExtra("info_for_payback", createUserModel);
                            intent1.putParcelableArrayListExtra("ID_DETAIL", documentInfoModelArrayList);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                        }
                    } else {
                        // A failed user-info code takes the same three routes as success, but
                        // without storing data and with balance_status false.
                        if (getIntent().getBooleanExtra("is_start_for_result", false) && !mode.equalsIgnoreCase("signup_screen")) {
                            Intent intent = new Intent();
                            intent.putExtra("balance_status", false);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (getIntent().getStringExtra("from_screen").equals("login_screen")) {
                            Intent intent1 = new Intent(OTPActivity.this, DashboardActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(OTPActivity.this, SignUpAdditionalActivity.class);
                            intent1.putParcelableArrayListExtra("ID_DETAIL", documentInfoModelArrayList);
                            intent1.putExtra("info_for_payback", createUserModel);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles the "otp_action" local broadcast: it fills in the OTP from SMS and submits it just
     * as the done button would.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("otp");
            // If the broadcast has no "otp" extra, setText(null) leaves the field empty and the
            // validation below fails with an error message.
            edtOTP.setText(message);
            secRemaining.setText("");
            // The null check guards against a broadcast arriving before the countdown exists.
            if(countdowntimer != null ) {
                countdowntimer.cancel();
            }
            contentLoadingProgressBar.setVisibility(View.GONE);
            // Only login and sign-up submit automatically; in the limit-setting mode the OTP is
            // just filled in.
            if (mode.equals("login_screen")) {
                if (validateLoginOTP())
                    PermissionUtil.with(OTPActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                        @Override
                        public void onPermissionResult(boolean isGranted, int requestCode) {
                            if (isGranted) {
                                hitApiRequest(4);
                            }
                        }
                    }).validate(Manifest.permission.READ_PHONE_STATE);

            } else if (mode.equals("signup_screen")) {
                if (validateSignUpOTP())
                    PermissionUtil.with(OTPActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                        @Override
                        public void onPermissionResult(boolean isGranted, int requestCode) {

                            if (isGranted) {
                                hitApiRequest(2);
                            }
                        }
                    }).validate(Manifest.permission.READ_PHONE_STATE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters the receiver registered in onCreate so later broadcasts no longer reach a
     * destroyed activity; any error is printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs time spent each time the screen stops, so leaving with back can send this event both
     * here and from onBackPressed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Counted from landingTime, which is set only in onCreate, so after returning to the
        // screen the count still includes the earlier visit.
        Long timeSpent = (System.currentTimeMillis() - landingTime) / 1000;
        Integer time = timeSpent.intValue();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("i^Time_Spent",time);
        AnalyticsManager.registerNetCoreEvent(OTPActivity.this, 104,properties);

    }
}
