/*
 * Runs a screen that confirms a six-digit one-time code for the mobile number passed in the
 * launching intent as "MobileNo", and can ask the server to send a new code. The code reaches the
 * shared otpCode field in three ways: from the on-screen field's text watcher, from a local
 * broadcast that fills that field, or from a dialog's Submit button. At six characters
 * validateAndVerify checks it, and verifyOtp builds a nested JSON request, signs it with
 * RequestSigner and queues it as a Volley POST; requestOtpCreation follows the same path to
 * request a new code. One otpDialog reference is shared by the resend, verifying and success
 * dialogs, and a visible progressBar marks a request in flight. onCreate runs setupActionBar,
 * which assigns progressBar, before initViews, which opens the first dialog; the broadcast
 * receiver is registered in onStart and unregistered in onDestroy.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies to the whole activity, including the two anonymous Handler subclasses declared as fields
 * below.
 */
@SuppressLint("HandlerLeak")
public class VarifyLoginOtp extends AppCompatActivity {

    /**
     * Main code field; its text watcher copies every change into otpCode.
     */
    EditText otpInput;
    Button resendButton;
    TextView errorText;
    /**
     * Enabled only while isOtpComplete reports exactly six characters.
     */
    Button okButton;
    Context context = VarifyLoginOtp.this;
    /**
     * Found in setupActionBar; while it is visible, validateAndVerify returns at once, so it also
     * serves as the busy flag for a verify request.
     */
    ProgressBar progressBar;
    /**
     * The field mdn is set only by verifyOtp; both request methods read the number from the intent
     * into a local of the same name.
     */
    String mdn = "", originalPin = "";
    String tempValue1 = "", tempValue2 = "", tempValue3 = "";
    /**
     * Current code, written by the text watcher, the broadcast receiver and both dialog Submit
     * handlers, trimmed in place by trimAndCheckPin and sent by verifyOtp.
     */
    String otpCode = "";
    /**
     * Result of the last trimAndCheckPin call; it keeps its earlier value if that call throws.
     */
    Boolean pinValid = false;
    /**
     * Used here only for getPrimaryTypeface and getSecondaryTypeface; it is created in onCreate,
     * so it stays null if that construction fails.
     */
    com.tornetro.oxigenwallet.core.UserSession fontHelper;
    /**
     * One shared dialog. showResendDialog replaces it with a new instance on each call, while
     * showVerifyingDialog and showSuccessDialog build one only when it is null and otherwise
     * restyle the existing one.
     */
    Dialog otpDialog;
    /**
     * Timer started by showResendDialog. Every stop path cancels it and sets it to null, so a null
     * check tells whether one is running.
     */
    CountDownTimer countDownTimer;
    String[] tokens;

    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs the activity. The dialog cancel has its own try, so a null or failing
     * dialog still lets showSuccessDialog run.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                VolleyStringRequest.isLoaderClicked = true;
                try {
                    otpDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showSuccessDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // The finally block runs on every path, so errorText shows msg.obj as text even
                // after the success dialog. msg.obj must be non-null, since toString on null would
                // throw from here.
                errorText.setText(msg.obj.toString());
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Cancels the dialog only when it is showing, then shows the message text.
     */
    Handler failureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                VolleyStringRequest.isLoaderClicked = true;
                if (otpDialog.isShowing()) otpDialog.cancel();
                errorText.setText(msg.obj.toString());
                errorText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // If otpDialog is null, isShowing throws before the text is set; this finally
                // block still writes msg.obj into errorText and makes it visible.
                errorText.setText(msg.obj.toString());
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Listens for local broadcasts with the action registered in onStart and expects the code in
     * the "otp" extra. Without that extra, otpCode becomes null and length() throws.
     */
    private BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tornetro.oxigenwallet.VarifyLoginOtp")) {
                otpCode = intent.getStringExtra("otp");
                // otpCode is overwritten before this check, so a broadcast whose text is not six
                // characters still replaces it.
                if(otpCode.length() == 6)
                {
                    // Each setText call fires the watcher added in initViews. The empty text first
                    // resets otpCode to an empty string. The second call copies the broadcast code
                    // back into otpCode and, at six characters, hides the keyboard and starts
                    // validateAndVerify.
                    otpInput.setText("");
                    otpInput.setText(intent.getStringExtra("otp"));
                }
            }
        }
    };

    public VarifyLoginOtp()
    {

    }
    /**
     * context starts as the activity itself through its field initializer; this constructor points
     * it at the given one, which the dialogs, preferences and server config lookups then use.
     */
    public VarifyLoginOtp(Context context)
    {
        this.context=context;
    }

    final void showToast(String msg)
    {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks the code before sending: it first closes any open dialog, then stops if a request is
     * already running, then requires both trimAndCheckPin and isOtpComplete to pass. Example:
     * "1234567" passes trimAndCheckPin (at least six) but fails isOtpComplete (exactly six), so
     * errorText shows the enter-code message and nothing is sent; " 123456" is trimmed to "123456"
     * and passes both.
     */
    final void validateAndVerify() {


        try {

            if (otpDialog != null && otpDialog.isShowing()) {
                otpDialog.cancel();
            }
            // A visible progress bar means a request was already queued, so returning here keeps a
            // second verify from being sent.
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            try {
                pinValid = trimAndCheckPin();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pinValid) {
                try {
                    Boolean otpEnteredCorrect = isOtpComplete();
                    try {
                        if (otpEnteredCorrect) {
                            // The progress bar is shown and the field disabled before verifyOtp
                            // queues the request, so any repeat call returns at the check above.
                            progressBar.setVisibility(View.VISIBLE);
                            otpInput.setEnabled(false);
                            try {
                                verifyOtp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on each call for entering the code by hand, with a countdown shown in
     * the timmerClock view; the dialog's resend link is hidden and its Submit text is changed.
     */
    final void showResendDialog() {
        otpDialog = new Dialog(context);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        otpDialog.setContentView(R.layout.otpcountdowndailog_layout);
        // A single LengthFilter caps the dialog field at six characters, matching the exact-length
        // check in its Submit handler.
        InputFilter[] IFilter = new InputFilter.LengthFilter[1];
        IFilter[0] = new InputFilter.LengthFilter(6);
        ((EditText) otpDialog.findViewById(R.id.otpField)).setFilters(IFilter);
        ((EditText) otpDialog.findViewById(R.id.otpField)).setHint("enter 6 Digit OTP sent via SMS");
        TextView timeTmer = (TextView) otpDialog.findViewById(R.id.timmerClock);
        TextView resend = (TextView) otpDialog.findViewById(R.id.resendOtp);
        TextView submitText = (TextView) otpDialog.findViewById(R.id.Submit);
        otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
        otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
        resend.setVisibility(View.GONE);
        submitText.setText("Enter OTP manually");
        // The timer gets a 60000 ms total with a 1000 ms interval, so up to 60 ticks, and receives
        // the clock view to write to.
        countDownTimer = new OtpCountDownTimer(this, 60000, 1000, timeTmer).start();

        otpDialog.findViewById(R.id.resendOtp).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        otpDialog.findViewById(R.id.Submit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit does nothing unless the field holds exactly six characters; "12345", for
                // example, is ignored and the dialog stays open. With six it calls verifyOtp
                // directly, without the progress-bar check in validateAndVerify.
                String otp = String.valueOf(((EditText) otpDialog.findViewById(R.id.otpField)).getText());
                if (otp.length() == 6) {
                    otpCode = otp;
                    otpDialog.cancel();
                    progressBar.setVisibility(View.VISIBLE);
                    otpInput.setEnabled(false);
                    try {
                        verifyOtp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Stopping and clearing the timer here means any close through cancel() ends the
        // countdown.
        otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });

        // The back key and outside taps cannot close the dialog; only the code's own cancel()
        // calls do.
        otpDialog.setCancelable(false);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.show();
    }

    /**
     * Shows the shared dialog in its verifying state. It builds and styles the dialog only when
     * otpDialog is null and otherwise resets the existing views. Its resend link closes this
     * dialog and opens a new one through showResendDialog. Any exception is swallowed by the outer
     * catch.
     */
    final void showVerifyingDialog() {
        try {
            if (otpDialog == null) {
                otpDialog = new Dialog(context);
                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
                otpDialog.setContentView(R.layout.otpcountdowndailog_layout);
                ((EditText) otpDialog.findViewById(R.id.otpField)).setTypeface(fontHelper.getPrimaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock)).setTypeface(fontHelper.getPrimaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.resendOtp)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.Submit)).setTypeface(fontHelper.getSecondaryTypeface(context));
                InputFilter[] IFilter = new InputFilter.LengthFilter[1];
                IFilter[0] = new InputFilter.LengthFilter(6);
                ((EditText) otpDialog.findViewById(R.id.otpField)).setFilters(IFilter);
                ((EditText) otpDialog.findViewById(R.id.otpField)).setHint("enter 6 Digit OTP sent via SMS");
                otpDialog.findViewById(R.id.resendOtp).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        otpDialog.cancel();
                        showResendDialog();
                    }
                });
                otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    }
                });
                otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
                otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
                otpDialog.findViewById(R.id.otpField).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the clock's space in the layout.
                otpDialog.findViewById(R.id.timmerClock).setVisibility(View.INVISIBLE);

                ((TextView) otpDialog.findViewById(R.id.topMsg)).setText("Verifying OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setText(getResources().getString(R.string.enteronetimepassword));

                otpDialog.setCancelable(false);
                otpDialog.setCanceledOnTouchOutside(false);
                otpDialog.show();
            } else {
                otpDialog.findViewById(R.id.submitResend).setVisibility(View.VISIBLE);
                otpDialog.findViewById(R.id.upperColor).setVisibility(View.VISIBLE);
                otpDialog.findViewById(R.id.otpField).setVisibility(View.VISIBLE);
                otpDialog.findViewById(R.id.timmerClock).setVisibility(View.INVISIBLE);
                otpDialog.findViewById(R.id.resendOtp).setVisibility(View.VISIBLE);
                ((TextView) otpDialog.findViewById(R.id.Submit)).setText(getString(R.string.submit));
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setText("Verifying OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setText(getResources().getString(R.string.enteronetimepassword));
            }

            // The Submit handler is set on both branches, so a reused dialog gets the same
            // behaviour: exactly six characters are required, and the code then goes straight to
            // verifyOtp.
            otpDialog.findViewById(R.id.Submit).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String otp = String.valueOf(((EditText) otpDialog.findViewById(R.id.otpField)).getText());
                    if (otp.length() == 6) {
                        otpCode = otp;
                        otpDialog.cancel();
                        progressBar.setVisibility(View.VISIBLE);
                        otpInput.setEnabled(false);
                        try {
                            verifyOtp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * handler and dismissTask let showSuccessDialog close the dialog 2000 ms after showing it.
     */
    final Handler handler = new Handler();
    final Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            try {
                // Cancel also dismisses the dialog, so a dismiss listener set in showSuccessDialog
                // runs too; exceptions, such as one from a null dialog, are ignored.
                otpDialog.cancel();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Switches the shared dialog to the verified message, shows the code in the clock view, and
     * schedules dismissTask to close it 2000 ms later. With no dialog, it builds one whose dismiss
     * listener stops the timer and removes any pending dismissTask. An existing dialog is restyled
     * instead, with its submit area hidden. Any exception is swallowed.
     */
    final synchronized void showSuccessDialog() {
        try {
            if (otpDialog == null) {
                otpDialog = new Dialog(context);
                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                otpDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
                otpDialog.setContentView(R.layout.otpcountdowndailog_layout);
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.resendOtp)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.Submit)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock)).setTypeface(fontHelper.getSecondaryTypeface(context));
                otpDialog.setCancelable(false);
                ((TextView) otpDialog.findViewById(R.id.timmerClock)).setText(otpCode);
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setText("Read and Verified OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setText("Congratulations! Your code is verified");

                otpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        handler.removeCallbacks(dismissTask);
                    }
                });
                // dismissTask is posted before show(); when it runs, the cancel dismisses the
                // dialog and the listener above clears the timer.
                handler.postDelayed(dismissTask, 2000);
                otpDialog.show();
            } else {
                otpDialog.findViewById(R.id.submitResend).setVisibility(View.GONE);
                otpDialog.findViewById(R.id.upperColor).setVisibility(View.GONE);
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.resendOtp)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.Submit)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock)).setTypeface(fontHelper.getSecondaryTypeface(context));
                ((TextView) otpDialog.findViewById(R.id.timmerClock)).setText(otpCode);
                ((TextView) otpDialog.findViewById(R.id.topMsg)).setText("Read and Verified OTP");
                ((TextView) otpDialog.findViewById(R.id.bottomMsg)).setText("Congratulations! Your code is verified");
                handler.postDelayed(dismissTask, 2000);
                // validateAndVerify runs before show(), so its step that cancels a showing dialog
                // acts before the success view appears; if the progress bar is still visible it
                // returns without sending.
                validateAndVerify();
                otpDialog.show();
            }
            // The timer is stopped on both branches.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server to create a new code for the intent's number. It shows the progress bar,
     * builds the USER_CREATEOTP request, signs it, and queues it with listener objects bound to
     * this activity. The JSON has the form
     * {"_service":"USER_CREATEOTP","_version":"1.0","service_request":{channel_info, device_info,
     * transaction_info, user, otp_info, params}}.
     */
    final void requestOtpCreation() {
        progressBar.setVisibility(View.VISIBLE);

        String mdn="";
        try{
            Intent bundle=getIntent();
            mdn=bundle.getStringExtra("MobileNo");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // If the telephony lookup throws, deviceId stays empty and the request still goes out with
        // an empty device_id.
        String deviceId="";
        try {
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        JSONObject requestJson = new JSONObject();
        JSONObject serviceRequestJson = new JSONObject();
        JSONObject channelInfoJson = new JSONObject();
        JSONObject deviceInfoJson = new JSONObject();
        JSONObject transactionInfoJson = new JSONObject();
        JSONObject userJson = new JSONObject();
        JSONObject otpInfoJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();

        try {
            userJson.put("mdn", mdn);
            userJson.put("is_loggedin", "0");
            userJson.put("email", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            otpInfoJson.put("type", "APP_BIND");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            transactionInfoJson.put("time_stamp", "0");
            // request_id here is generated from the number; RequestSigner.sign below returns a
            // separate request id, and that one is passed to the request object.
            transactionInfoJson.put("request_id", RequestIdGenerator.generate(mdn));
            transactionInfoJson.put("txn_description", "Create OTP for mobile "+mdn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            deviceInfoJson.put("device_os", "Android");
            // Device fields come from static values on Splash, so they hold whatever that class
            // stored earlier.
            deviceInfoJson.put("device_os_version", Splash.androidVersion);
            deviceInfoJson.put("device_id", deviceId);
            deviceInfoJson.put("latitude", Splash.latitude);
            deviceInfoJson.put("longitude", Splash.longitude);
            deviceInfoJson.put("imei", Splash.imei);
            deviceInfoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            channelInfoJson.put("requester", "11");
            channelInfoJson.put("instrument", "3");
            channelInfoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            paramsJson.put("param_1", "");
            paramsJson.put("param_2", "");
            paramsJson.put("param_3", "");
            paramsJson.put("param_4","");
            paramsJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            serviceRequestJson.put("channel_info", channelInfoJson);
            serviceRequestJson.put("device_info", deviceInfoJson);
            serviceRequestJson.put("transaction_info", transactionInfoJson);
            serviceRequestJson.put("user", userJson);
            serviceRequestJson.put("otp_info", otpInfoJson);
            serviceRequestJson.put("params",paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            requestJson.put("_service", "USER_CREATEOTP");
            requestJson.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Each block catches its own JSONException, so a failure in one block leaves only that
            // part out of the request.
            requestJson.put("service_request", serviceRequestJson);
        } catch (JSONException e) {
        }

        DebugLog.log("USER_CREATEOTP", requestJson.toString());
        String requestBody = requestJson.toString();

        String serviceUrl = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        // With no configured service URL, the request is built against an empty URL string.
        if (serverConfig.serviceUrl != null) {
            serviceUrl = serverConfig.serviceUrl;
        }

        // sign receives the same JSON text as requestBody. The three entries read below are passed
        // to the request as its property, its id and the body sent, and the unsigned requestBody
        // goes alongside.
        String[] requestBodyInfoArray = RequestSigner.sign(requestJson.toString());

        String requestProperty = requestBodyInfoArray[0];
        String requestId = requestBodyInfoArray[1];
        String requestBodyForEncrypted = requestBodyInfoArray[2];
        DebugLog.log("========requestBodyForEncrypted=========", requestBodyForEncrypted);
        try {

            VolleyStringRequest strReq = new CreateOtpRequest(VarifyLoginOtp.this, Request.Method.POST, serviceUrl, requestBodyForEncrypted, new CreateOtpSuccessListener(VarifyLoginOtp.this), new CreateOtpErrorListener(VarifyLoginOtp.this), requestBody, requestId, requestProperty);
            // DefaultRetryPolicy(180000, 0, 1.0f) means one attempt with a 180-second timeout and
            // no retries.
            strReq.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0f));
            ApplicationClass.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, disables OK until a six-character code is present, wires the text watcher
     * and both buttons, and finally opens the manual-entry dialog. If okButton or resendButton is
     * not found, setting its listener throws; the rest of this method is skipped and onCreate
     * catches the exception.
     */
    public void initViews() {
        otpInput = (EditText) findViewById(R.id.otp);
        try {
            okButton = (Button) findViewById(R.id.okButton);
            try {
                okButton.setTypeface(null, Typeface.NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            resendButton = (Button) findViewById(R.id.resendSixDigitOtp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        errorText = (TextView) findViewById(R.id.otpError);
        try {
            okButton.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        otpInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field, not just the change, is copied into otpCode. isOtpComplete also
                // shows the enter-code message while fewer than six characters are present, for
                // example after typing "123".
                otpCode = otpInput.getText().toString();
                try {
                    okButton.setEnabled(isOtpComplete());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reaching six characters submits without a button press: the keyboard is hidden
                // and validateAndVerify runs.
                if (otpCode.length() == 6) {
                    try {
                        okButton.setEnabled(isOtpComplete());
                        try {
                        	   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                           	imm.hideSoftInputFromWindow(otpInput.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            validateAndVerify();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        resendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // OK is disabled while a new code is requested; the text watcher enables it
                    // again once six characters are entered.
                    okButton.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    requestOtpCreation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    validateAndVerify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The dialog opens as soon as the views are set up, starting its 60-second countdown.
        showResendDialog();
    }

    /**
     * Styles the action bar, shows the back and cancel controls (both call onBackPressed), sets
     * the title, and finds progressBar last. autoLogOutFlag is committed as false first and true
     * at the end. If a step in between throws, for example on a null action bar, the method stops
     * and the flag stays false.
     */
    public void setupActionBar() {
        final SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
        Editor ed = sf.edit();
        ed.putBoolean("autoLogOutFlag", false);
        // commit() writes synchronously, so the false value is stored before the styling steps
        // run.
        ed.commit();

        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler styleHelper = new ActionBarStyler(context);
        styleHelper.applyStyle(actionBar);

        View v = actionBar.getCustomView();

        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.header);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));

        ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VarifyLoginOtp.this.onBackPressed();
            }

        });

        ImageButton cancel = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VarifyLoginOtp.this.onBackPressed();
            }
        });

        Editor edShared = sf.edit();
        edShared.putBoolean("autoLogOutFlag", true);
        edShared.commit();

        try {
            String otp = context.getResources().getString(R.string.otpTitle);
            TextView heading = (TextView) findViewById(R.id.headerText);
            heading.setText(otp);
            heading.setVisibility(View.VISIBLE);
            heading.setTypeface(fontHelper.getPrimaryTypeface(context));
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        // progressBar is assigned only here, after every other step, so any earlier exception in
        // this method leaves it null.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
    }

    /**
     * Returns true only when otpCode is non-null and exactly six characters long. It hides
     * errorText first and shows the enter-code message when returning false. Example: "12345"
     * gives false with the message shown; "123456" gives true with errorText hidden.
     */
    public Boolean isOtpComplete() {
        errorText.setVisibility(View.INVISIBLE);
        Boolean enable = false;
        try {
            if(otpCode != null && otpCode.length() == 6 )
            {
                enable = true;
            }
            else
            {
                enable = false;
                errorText.setText(getResources().getString(R.string.enterPinfirstLogin));
                errorText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * Adds the field mdn to the "userMdnArrayList" set. verifyOtp copies the number from the
     * launching intent into this field; the local in requestOtpCreation shadows it. A repeated number adds nothing, since
     * the set ignores duplicates.
     */
    @SuppressLint("NewApi")
    public void saveMdnToPreferences(){
        // getStringSet and putStringSet exist from API level 11; the NoSuchMethodError catch
        // covers platforms where those methods do not exist.
        try {
            SharedPreferences sfu = PreferenceManager.getDefaultSharedPreferences(context);
            Set<String> mdnList = sfu.getStringSet("userMdnArrayList", null);
            // A null set means the key has not been written yet, so a new set holding just this
            // number is stored. Before verifyOtp has run, mdn is still its initial empty string,
            // and that is what gets added.
            if (mdnList != null) {
                // the set returned by the preferences must not be modified, so store a copy
                Set<String> updatedMdnList = new HashSet<String>(mdnList);
                updatedMdnList.add(mdn);
                SharedPreferences.Editor editor = sfu.edit();
                editor.putStringSet("userMdnArrayList", updatedMdnList);
                editor.commit();
            } else {
                Set<String> mdnSetSharedPrefList = new HashSet<String>();
                mdnSetSharedPrefList.add(mdn);
                SharedPreferences.Editor editor = sfu.edit();
                editor.putStringSet("userMdnArrayList", mdnSetSharedPrefList);
                editor.commit();
            }
        } catch (NoSuchMethodError nse) {
            nse.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Trims otpCode in place, so callers see the trimmed value afterwards, and returns false with
     * a toast when fewer than six characters remain. Example: " 12345 " becomes "12345", length 5,
     * so the result is false. A null otpCode throws from trim().
     */
    public Boolean trimAndCheckPin() {
        otpCode = otpCode.trim();
        if (otpCode.length() < 6) {
            try {

               showToast(context.getResources().getString(R.string.enterPinfirstLogin));
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Sends the entered code for checking. It reads the number from the intent, also storing it in
     * the field mdn for saveMdnToPreferences. It then builds a USER_VERIFYOTP request shaped like
     * the one in requestOtpCreation, with security_type and the code added to otp_info. It does no
     * length check itself; validateAndVerify and both Submit handlers require six characters
     * first.
     */
    public void verifyOtp() {
        Intent bundle=getIntent();
        String mdn="";
        try{
            mdn=bundle.getStringExtra("MobileNo");
            this.mdn=mdn;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        String deviceId="";
        try {
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        JSONObject requestJson = new JSONObject();
        JSONObject serviceRequestJson = new JSONObject();
        JSONObject channelInfoJson = new JSONObject();
        JSONObject deviceInfoJson = new JSONObject();
        JSONObject transactionInfoJson = new JSONObject();
        JSONObject userJson = new JSONObject();
        JSONObject otpInfoJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();

        try {
            userJson.put("mdn", mdn);
            userJson.put("is_loggedin", "0");
            userJson.put("email", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            otpInfoJson.put("type", "APP_BIND");
            otpInfoJson.put("security_type","TYPE_0");
            // otpCode is trimmed again here, so surrounding spaces do not reach the server.
            otpInfoJson.put("data", otpCode.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            transactionInfoJson.put("time_stamp", "0");
            transactionInfoJson.put("request_id", RequestIdGenerator.generate(mdn));
            transactionInfoJson.put("txn_description", "verify OTP for mobile "+mdn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            deviceInfoJson.put("device_os", "Android");
            deviceInfoJson.put("device_os_version", Splash.androidVersion);
            deviceInfoJson.put("device_id", deviceId);
            deviceInfoJson.put("latitude", Splash.latitude);
            deviceInfoJson.put("longitude", Splash.longitude);
            deviceInfoJson.put("imei", Splash.imei);
            deviceInfoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            channelInfoJson.put("requester", "11");
            channelInfoJson.put("instrument", "3");
            channelInfoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            paramsJson.put("param_1", "");
            paramsJson.put("param_2", "");
            paramsJson.put("param_3", "");
            paramsJson.put("param_4","");
            paramsJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            serviceRequestJson.put("channel_info", channelInfoJson);
            serviceRequestJson.put("device_info", deviceInfoJson);
            serviceRequestJson.put("transaction_info", transactionInfoJson);
            serviceRequestJson.put("user", userJson);
            serviceRequestJson.put("otp_info", otpInfoJson);
            serviceRequestJson.put("params",paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            requestJson.put("_service", "USER_VERIFYOTP");
            requestJson.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            requestJson.put("service_request", serviceRequestJson);
        } catch (JSONException e) {
        }

        DebugLog.log("USER_VERIFYOTP", requestJson.toString());
        String requestBody = requestJson.toString();

        String serviceUrl = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serviceUrl != null) {
            serviceUrl = serverConfig.serviceUrl;
        }

        String[] requestBodyInfoArray = RequestSigner.sign(requestJson.toString());
        String requestProperty = requestBodyInfoArray[0];
        String requestId = requestBodyInfoArray[1];
        String requestBodyForEncrypted = requestBodyInfoArray[2];

        try {
            // The success listener also receives the number and the launching intent; the
            // create-code success listener receives only the activity.
            VolleyStringRequest strReq = new VerifyRequest(this, Request.Method.POST, serviceUrl, requestBodyForEncrypted, new VerifySuccessListener(this, mdn,bundle), new VerifyErrorListener(this), requestBody, requestId, requestProperty);
            // Same policy as the create request: a single 180-second attempt with no retries.
            strReq.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0f));
            ApplicationClass.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The static SmsIncomingReciver fields are reset before super.onBackPressed(), which by
        // default finishes the activity.
        SmsIncomingReciver.lastOtp = "";
        SmsIncomingReciver.pendingOtpType = -1;
        SmsIncomingReciver.lastOtpTime = 0;
        super.onBackPressed();
    }

    /**
     * Each setup step has its own try, so a failure in one does not stop the next. setupActionBar
     * must run before initViews, because the handlers wired there use progressBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.varify_login_otp);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // StrictMode exists from API level 9; permitAll builds a thread policy that flags nothing
        // on this thread.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            fontHelper = new com.tornetro.oxigenwallet.core.UserSession(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onDestroy() {
        super.onDestroy();
        try {
            // Errors from unregistering are ignored, for example when registration in onStart had
            // failed.
            LocalBroadcastManager.getInstance(VarifyLoginOtp.this).unregisterReceiver(otpReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        try {
            // Registered on each start with the same action string that onReceive checks.
            LocalBroadcastManager.getInstance(VarifyLoginOtp.this).registerReceiver(otpReceiver, new IntentFilter("com.tornetro.oxigenwallet.VarifyLoginOtp"));
        } catch (Exception e) {
        }
        super.onStart();
    }
}
