/*
 * Drives the temporary-password step of a forgot-password flow by showing a countdown dialog,
 * collecting a one-time password into otpValue and posting signed JSON requests. onCreate sets up
 * the action bar and then the views, and setupViews opens the OTP dialog, optionally after
 * starting an SMS listener thread. Both requestOtp (USER_CREATEOTP) and submitOtpVerification
 * (USER_VERIFYOTP) build the same envelope of user, otp, transaction, device, channel and params
 * objects, sign its text and queue it through ApplicationClass with no retries. The visible
 * progress bar doubles as an in-flight flag that verifyOtp checks, and the dialog, resend timer
 * and delayed dismiss runnable are shared across the dialog-state methods.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the Handler fields below, which are subclasses built with a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class EnterTemporaryPassword extends AppCompatActivity {

    /**
     * Null until showOtpDialog or showVerifiedState creates it; showVerifiedState builds a fresh
     * dialog only while this is still null and otherwise restyles the existing one.
     */
    Dialog otpDialog;
    /**
     * Defaults to the activity itself; only the second constructor replaces it.
     */
    Context context = this;
    /**
     * Static reference to the most recently created screen, assigned in onCreate, so other classes
     * can reach the live instance.
     */
    public static EnterTemporaryPassword instance;
    Boolean isBusy = false;
    EditText passwordField;
    /**
     * Result of the last isPinValid call made by verifyOtp; if that call throws, the value from
     * the previous attempt is kept.
     */
    Boolean pinValid = false;
    /**
     * Created in onCreate and used for typefaces, the current date and sendRequest, so
     * setupActionBar, setupViews and fetchVerifyCode must run after it is set.
     */
    UserSession typefaceProvider;
    ProgressBar progressBar;
    Button okButton;
    /**
     * Taken from the "transNumber" extra in setupViews and left as an empty string when the extra
     * is absent.
     */
    String transactionNumber = "";
    Button resendButton;
    String[] verifyResponse;
    /**
     * Holds the code to verify; isPinValid trims it in place, submitOtpVerification sends it as
     * otp_info data and showVerifiedState displays it in the timer view.
     */
    String otpValue = "";
    String verificationCode = "";
    Handler successHandler = new SuccessHandler(this);
    Handler failureHandler = new FailureHandler(this);
    TextView passwordErrorView;
    boolean smsWallet;
    /**
     * Registered in onStart for the local action string and unregistered in onDestroy, so it only
     * receives while the activity lives.
     */
    BroadcastReceiver otpReceiver = new OtpReceiver(this);
    /**
     * Sixty-second countdown started by showOtpDialog; showVerifiedState cancels it and sets it
     * back to null.
     */
    CountDownTimer resendTimer;
    final Handler dismissHandler = new Handler();
    /**
     * Posted on dismissHandler two seconds after either branch of showVerifiedState runs.
     */
    final Runnable dismissRunnable = new DismissRunnable(this);

    public EnterTemporaryPassword() {
    }

    /**
     * Only stores the given context; an instance made this way is never attached to a window, so
     * its view lookups have nothing to find.
     */
    public EnterTemporaryPassword(Context context) {
        this.context = context;
    }

    final void showToast(String msgCaption) {
        Toast.makeText(getApplicationContext(), msgCaption, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Shows the progress bar before starting the thread, which also makes verifyOtp return early
     * while it stays visible; a failure to start the thread is only printed.
     */
    private void startSmsListener() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            new SmsListenerThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog first, then submits only when no request is in flight and the code passes
     * isPinValid; every failure along the way is printed rather than thrown.
     */
    final void verifyOtp() {
        try {
            if (otpDialog != null && otpDialog.isShowing())
                otpDialog.cancel();

            // A visible progress bar means a request is already running, since
            // submitOtpVerification and startSmsListener both set it visible; returning here
            // avoids posting a second verification.
            if (progressBar.getVisibility() == View.VISIBLE)
                return;
            try {
                pinValid = isPinValid();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!pinValid)
                return;
            try {
                submitOtpVerification();
            } catch (Exception afterTryVerifyError) {
                afterTryVerifyError.printStackTrace();
            }

        } catch (Exception onTryVerifyError) {
            onTryVerifyError.printStackTrace();
        }

    }

    /**
     * Builds the OTP dialog each time it is called, replacing any earlier otpDialog reference, and
     * shows it with back-key and outside-touch cancelling turned off.
     */
    final void showOtpDialog() {
        otpDialog = new Dialog(context);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        otpDialog.setContentView(R.layout.otpcountdowndailog_layout);
        ((EditText) otpDialog.findViewById(R.id.otpField)).setTypeface(typefaceProvider
                .getPrimaryTypeface(context));
        TextView timmer = (TextView) otpDialog.findViewById(R.id.timmerClock);

        timmer.setTypeface(typefaceProvider.getPrimaryTypeface(context));
        ((TextView) otpDialog.findViewById(R.id.topMsg)).setTypeface(typefaceProvider
                .getSecondaryTypeface(context));
        ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                .setTypeface(typefaceProvider.getSecondaryTypeface(context));
        TextView resend_otp = (TextView) otpDialog.findViewById(R.id.resendOtp);
        resend_otp.setTypeface(typefaceProvider.getSecondaryTypeface(context));
        ((TextView) otpDialog.findViewById(R.id.Submit)).setTypeface(typefaceProvider
                .getSecondaryTypeface(context));
        otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
        otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
        // The resend link starts hidden; showVerifyingState is the shown code that makes it
        // visible again.
        resend_otp.setVisibility(View.GONE);

        ((TextView) otpDialog.findViewById(R.id.Submit)).setText("Enter OTP manually");
        // 60000 ms total with a 1000 ms interval gives one tick per second over one minute, each
        // written into the timer view passed in.
        resendTimer = new ResendCountDownTimer(this, 60000, 1000, timmer).start();

        otpDialog.findViewById(R.id.resendOtp).setOnClickListener(
                new ResendClickListener(this));

        otpDialog.findViewById(R.id.Submit).setOnClickListener(
                new SubmitClickListener(this));

        // The cancel listener still fires when verifyOtp calls cancel() on the dialog, because
        // setCancelable(false) only blocks the back key.
        otpDialog.setOnCancelListener(new CancelListener(this));
        otpDialog.setCancelable(false);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.show();
    }

    /**
     * Switches the dialog into manual-entry mode with the OTP field, resend link and a Submit
     * button wired to VerifyClickListener; if otpDialog is null the resulting exception is
     * swallowed and nothing changes.
     */
    final void showVerifyingState() {
        try {
            otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
            otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
            otpDialog.findViewById(R.id.otpField).setVisibility(View.VISIBLE);
            otpDialog.findViewById(R.id.timmerClock).setVisibility(View.INVISIBLE);

            ((TextView) otpDialog.findViewById(R.id.topMsg))
                    .setText("Verifying OTP");
            ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                    .setText("We sent you one-time-password (OTP) via SMS on your registered mobile number. Please enter the same above.");
            otpDialog.findViewById(R.id.resendOtp).setVisibility(View.VISIBLE);
            ((TextView) otpDialog.findViewById(R.id.Submit)).setText(
                    getString(R.string.submit));
            otpDialog.findViewById(R.id.Submit).setOnClickListener(
                    new VerifyClickListener(this));
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized so two callers cannot both see otpDialog as null and build two dialogs; either
     * branch shows the verified message, posts the two-second dismiss and stops the resend timer.
     */
    final synchronized void showVerifiedState() {
        try {
            // With no dialog yet, a new one is styled and shown without calling verifyOtp; its
            // DismissListener reacts when the posted runnable closes it.
            if (otpDialog == null) {
                otpDialog = new Dialog(context);
                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
                otpDialog.setContentView(R.layout.otpcountdowndailog_layout);

                ((TextView) otpDialog.findViewById(R.id.topMsg))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.resendOtp))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.Submit))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));

                otpDialog.setCancelable(false);

                ((TextView) otpDialog.findViewById(R.id.timmerClock))
                        .setText(otpValue);
                ((TextView) otpDialog.findViewById(R.id.topMsg))
                        .setText("Read and Verified OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                        .setText("Congratulations! Your code is verified");
                otpDialog.setOnDismissListener(new DismissListener(this));
                dismissHandler.postDelayed(dismissRunnable, 2000);
                otpDialog.show();
            } else {
                // Hiding the submit and header areas leaves only the verified message in the
                // existing dialog.
                otpDialog.findViewById(R.id.submitResend).setVisibility(View.GONE);
                otpDialog.findViewById(R.id.upperColor).setVisibility(View.GONE);

                ((TextView) otpDialog.findViewById(R.id.topMsg))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.resendOtp))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.Submit))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock))
                        .setTypeface(typefaceProvider.getSecondaryTypeface(context));

                ((TextView) otpDialog.findViewById(R.id.timmerClock))
                        .setText(otpValue);
                ((TextView) otpDialog.findViewById(R.id.topMsg))
                        .setText("Read and Verified OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg))
                        .setText("Congratulations! Your code is verified");
                dismissHandler.postDelayed(dismissRunnable, 2000);

                // verifyOtp cancels the dialog if it is showing, firing its CancelListener, before
                // the show() on the next line displays it again.
                verifyOtp();

                otpDialog.show();
            }
            // Runs in both branches so the countdown cannot keep ticking over the verified
            // message.
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds and posts the USER_CREATEOTP request for the number in the "MobileNo" extra; the
     * response goes to SuccessListener or ErrorListener.
     */
    final void requestOtp() {
        String mdn = "";
        try {
            mdn = getIntent().getStringExtra("MobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // If getDeviceId throws, for example a SecurityException without phone-state
            // permission, device_id is sent as an empty string.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userJsonObject = new JSONObject();
        try {
            userJsonObject.put("mdn", mdn);
            userJsonObject.put("is_loggedin", "0");
            userJsonObject.put("email", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject otpJsonObject = new JSONObject();
        try {
            otpJsonObject.put("type", "FORGOT_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionjsonObject = new JSONObject();
        try {

            // The request id comes from RequestIdGenerator using the mobile number, while the time
            // stamp is sent as the fixed text "0".
            transactionjsonObject.put("time_stamp", "0");
            transactionjsonObject.put("request_id",
                    RequestIdGenerator.generate(mdn));
            transactionjsonObject.put("txn_description", "Create OTP for mobile " + mdn);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceJsonObject = new JSONObject();
        try {

            deviceJsonObject.put("device_os", "Android");
            // Device details other than device_id are read from static fields on Splash, so they
            // hold whatever Splash stored earlier.
            deviceJsonObject.put("device_os_version", Splash.androidVersion);
            deviceJsonObject.put("device_id", imei);
            deviceJsonObject.put("latitude", Splash.latitude);
            deviceJsonObject.put("longitude", Splash.longitude);
            deviceJsonObject.put("imei", Splash.imei);
            deviceJsonObject.put("model_name", Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channelJsonObject = new JSONObject();
        try {

            channelJsonObject.put("requester", "11");
            channelJsonObject.put("instrument", "3");
            channelJsonObject.put("channel_instance_id", "01");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramsJsonObject = new JSONObject();
        try {

            paramsJsonObject.put("param_1", "");
            paramsJsonObject.put("param_2", "");
            paramsJsonObject.put("param_3", "");
            paramsJsonObject.put("param_4", "");
            paramsJsonObject.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject serviceRequestObject = new JSONObject();
        try {

            serviceRequestObject.put("channel_info", channelJsonObject);
            serviceRequestObject.put("device_info", deviceJsonObject);
            serviceRequestObject.put("transaction_info",
                    transactionjsonObject);
            serviceRequestObject.put("user", userJsonObject);
            serviceRequestObject.put("otp_info", otpJsonObject);
            serviceRequestObject.put("params", paramsJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject finalJsonObject = new JSONObject();
        try {

            finalJsonObject.put("_service", "USER_CREATEOTP");
            finalJsonObject.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached in its own try block, and a failure here is dropped without a trace, so the
        // request would go out without service_request.
        try {
            finalJsonObject
                    .put("service_request", serviceRequestObject);
        } catch (JSONException e) {

        }
        DebugLog.log("CREATE_USER",
                finalJsonObject.toString());

        // The body and the text passed to RequestSigner both come from finalJsonObject.toString()
        // with no change in between, so the signed text matches what is sent.
        final String requestBody = finalJsonObject.toString();

        ServerConfig config = new ServerConfig();
        config.load(context);

        // Falls back to an empty string when ServerConfig has no stored server URL.
        String finalUrl = config.serverUrl != null ? config.serverUrl
                : "";

        // signature parts: digest, algorithm, signature value
        String signature[] = RequestSigner
                .sign(finalJsonObject.toString());

        // RequestSigner.sign must return at least three elements, or these reads throw before any
        // request is queued.
        final String digest = signature[0];
        final String signatureAlgo = signature[1];
        final String signatureValue = signature[2];

        VolleyStringRequest createOtpRequest = new CreateOtpRequest(this,
                Method.POST, finalUrl, signatureValue, new SuccessListener(this),
                new ErrorListener(this), requestBody, signatureAlgo, digest);

        // A 180000 ms timeout is three minutes, and zero retries means a timed-out request is
        // never sent a second time.
        createOtpRequest.setRetryPolicy(new DefaultRetryPolicy(180000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationClass.getInstance().addToRequestQueue(
                createOtpRequest);
    }

    /**
     * Reads the intent extras, wires the password field, OK and resend buttons, then opens the OTP
     * dialog; each extra keeps its default when missing.
     */
    public void setupViews() {

        try {
            Intent intent = getIntent();
            if (intent.getStringExtra("VerificationCode") != null) {
                verificationCode = intent.getStringExtra("VerificationCode");
            }
            if (intent.getStringExtra("transNumber") != null) {
                transactionNumber = intent.getStringExtra("transNumber");
            }
            smsWallet = intent.getBooleanExtra("isSmsWallet", false);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {

            passwordField = (EditText) findViewById(R.id.password);

            passwordErrorView = (TextView) findViewById(R.id.passwordError);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            okButton = (Button) findViewById(R.id.okButton);
            // The OK button starts disabled.
            okButton.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            okButton.setOnClickListener(new OkClickListener(this));
        } catch (Exception onTryError) {
            onTryError.printStackTrace();
        }

        // Outside any try block, so a missing password field throws here, skips the remaining
        // steps and is caught by onCreate.
        passwordField.addTextChangedListener(new PasswordWatcher(this));
        resendButton = (Button) findViewById(R.id.resendPassword);
        resendButton.setOnClickListener(new ResendPasswordClickListener(this));

        // When isSmsWallet is true the listener starts before the dialog opens, and its visible
        // progress bar keeps verifyOtp from submitting until something hides it.
        if (smsWallet)
            startSmsListener();

        showOtpDialog();
    }

    /**
     * Applies the secondary action bar style, then relies on the custom view it installs for the
     * header, cancel and back views.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler styleActionBar = new ActionBarStyler(
                context);

        styleActionBar.applySecondaryStyle(actionBar);

        RelativeLayout header = (RelativeLayout) actionBar.getCustomView()
                .findViewById(R.id.header);
        header.setBackgroundColor(context.getResources().getColor(
                R.color.white_color));

        ImageButton cancelView = (ImageButton) actionBar.getCustomView()
                .findViewById(R.id.cancel);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new CancelClickListener(this));

        ImageView imageViewView = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.backArrow);
        imageViewView.setVisibility(View.VISIBLE);
        imageViewView.setOnClickListener(new BackClickListener(this));

        // Only a missing resource is caught here; any other failure propagates to the catch in
        // onCreate.
        try {
            TextView headerText = (TextView) findViewById(R.id.headerText);
            headerText.setTypeface(typefaceProvider.getPrimaryTypeface(context));
            headerText.setText(context.getResources().getString(
                    R.string.enterTempHint));
            headerText.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a tagged date and mobile-number string through UserSession.sendRequest; if the call
     * throws, the method returns whatever verifyResponse already held, which is null before the
     * first success.
     */
    public String[] fetchVerifyCode() {
        String text = "";
        String mdn = "";
        try {
            mdn = getIntent().getStringExtra("MobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            text = "<Date>" + typefaceProvider.getCurrentDate() + "</Date>"
                    + "<MDN>" + mdn + "</MDN>" + "<Param1></Param1>"
                    + "<Param2></Param2>" + "<Param3>OTPR</Param3>";
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            verifyResponse = typefaceProvider.sendRequest("MFCASH", "10",
                    "VERIFYCODE", text,
                    mdn);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return verifyResponse;
    }

    /**
     * Passes any code of four or more characters after trimming; for example " 12 " trims to "12",
     * length 2, so a toast is shown and false returned, while "1234" passes, and there is no upper
     * limit or digit check.
     */
    public Boolean isPinValid() {
        Boolean value = true;

        otpValue = otpValue.trim();
        if (otpValue.length() < 4) {
            try {
                showToast(context
                        .getResources().getString(R.string.enterPinErrorSignup));
                value = false;
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Uses the same envelope as requestOtp, but with service USER_VERIFYOTP and otp_info carrying
     * security_type and the trimmed code; the progress bar is shown first so verifyOtp will not
     * re-enter.
     */
    public void submitOtpVerification() {
        progressBar.setVisibility(View.VISIBLE);
        String mdn = "";
        try {
            mdn = getIntent().getStringExtra("MobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userJsonObject = new JSONObject();
        try {
            userJsonObject.put("mdn", mdn);
            userJsonObject.put("is_loggedin", "0");
            userJsonObject.put("email", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject otpJsonObject = new JSONObject();
        try {
            otpJsonObject.put("type", "FORGOT_PASSWORD");
            otpJsonObject.put("security_type", "TYPE_0");
            otpJsonObject.put("data", otpValue.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionjsonObject = new JSONObject();
        try {
            transactionjsonObject.put("time_stamp", "0");
            transactionjsonObject.put("request_id",
                    RequestIdGenerator.generate(mdn));
            transactionjsonObject.put("txn_description", "verify OTP for mobile " + mdn);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceJsonObject = new JSONObject();
        try {

            deviceJsonObject.put("device_os", "Android");
            deviceJsonObject.put("device_os_version", Splash.androidVersion);
            deviceJsonObject.put("device_id", imei);
            deviceJsonObject.put("latitude", Splash.latitude);
            deviceJsonObject.put("longitude", Splash.longitude);
            deviceJsonObject.put("imei", Splash.imei);
            deviceJsonObject.put("model_name", Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channelJsonObject = new JSONObject();
        try {

            channelJsonObject.put("requester", "11");
            channelJsonObject.put("instrument", "3");
            channelJsonObject.put("channel_instance_id", "01");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramsJsonObject = new JSONObject();
        try {

            paramsJsonObject.put("param_1", "");
            paramsJsonObject.put("param_2", "");
            paramsJsonObject.put("param_3", "");
            paramsJsonObject.put("param_4", "");
            paramsJsonObject.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject serviceRequestObject = new JSONObject();
        try {

            serviceRequestObject.put("channel_info", channelJsonObject);
            serviceRequestObject.put("device_info", deviceJsonObject);
            serviceRequestObject.put("transaction_info",
                    transactionjsonObject);
            serviceRequestObject.put("user", userJsonObject);
            serviceRequestObject.put("otp_info", otpJsonObject);
            serviceRequestObject.put("params", paramsJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject finalJsonObject = new JSONObject();
        try {

            finalJsonObject.put("_service", "USER_VERIFYOTP");
            finalJsonObject.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            finalJsonObject
                    .put("service_request", serviceRequestObject);
        } catch (JSONException e) {

        }
        DebugLog.log("CREATE_USER",
                finalJsonObject.toString());

        final String requestBody = finalJsonObject.toString();

        ServerConfig config = new ServerConfig();
        config.load(context);

        String finalUrl = config.serverUrl != null ? config.serverUrl
                : "";

        // signature parts: digest, algorithm, signature value
        String signature[] = RequestSigner
                .sign(finalJsonObject.toString());

        final String digest = signature[0];
        final String signatureAlgo = signature[1];
        final String signatureValue = signature[2];

        // Responses go to VerifySuccessListener or VerifyErrorListener rather than the listeners
        // used by requestOtp.
        VolleyStringRequest verifyOtpRequest = new VerifyOtpRequest(this,
                Method.POST, finalUrl, signatureValue, new VerifySuccessListener(this),
                new VerifyErrorListener(this), requestBody, signatureAlgo, digest);

        // Same three-minute, no-retry policy as requestOtp, so a code is never resubmitted
        // automatically.
        verifyOtpRequest.setRetryPolicy(new DefaultRetryPolicy(180000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationClass.getInstance().addToRequestQueue(
                verifyOtpRequest);
    }

    /**
     * Order matters: instance and typefaceProvider must be set before setupActionBar and
     * setupViews, which read typefaceProvider.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_temporary_password);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // StrictMode exists from API level 9, and permitAll stops it from penalising disk or
        // network work on the main thread.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        try {
            instance = this;
            typefaceProvider = new UserSession(context);
        } catch (Exception setInstanceErr) {
            setInstanceErr.printStackTrace();
        }
        try {
            setupActionBar();
        } catch (Exception setupActionBarErr) {
            setupActionBarErr.printStackTrace();
        }
        try {
            setupViews();
        } catch (Exception setupViewError) {
            setupViewError.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from unregistering is ignored, so a destroy without a prior registration
        // does not crash.
        try {
            LocalBroadcastManager.getInstance(
                    this).unregisterReceiver(otpReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        try {
            // Registers on every start but unregisters only in onDestroy, before super.onStart
            // runs.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    otpReceiver,
                    new IntentFilter("com.tornetro.oxigenwallet.EnterTemporaryPassword"));
        } catch (Exception e) {

        }
        super.onStart();
    }

}
