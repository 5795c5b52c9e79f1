/*
 * Drives the forgot-password reset screen, where the user enters a 6-digit OTP and a new password
 * twice while a 60-second countdown runs. An OTP can arrive through a local "otp_action"
 * broadcast, which fills the OTP field and stops the countdown, or the user can ask for a resend.
 * Both the resend and the final submit first check the READ_PHONE_STATE permission and then call
 * hitApiRequest. That method builds request type 5 (new OTP) or type 6 (update password) and hands
 * it to NetworkEngine, and the result comes back to updateView tagged with the same type. A
 * successful reset clears the task and opens LoginActivity.
 */
package com.tornetro.oxigenwallet.userservice;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UpdatePasswordRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.UpdatePasswordResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by a fresh 60-second timer on each resend; cancelled by hideTimer, by the OTP
     * broadcast and by a failed resend response.
     */
    CountDownTimer countdowntimer;
    private EditText edtOTP, edtNewPassword, edtConfirmPassword;
    private TextInputLayout otpWrapper, userPasswordWrapper, userConfirmPassWrapper;
    /**
     * Both come from the launching intent's "mobile_no" and "user_reference_number" extras and are
     * sent with every OTP and password request; mobileNo also goes into the support mail and is
     * passed on to LoginActivity.
     */
    private String mobileNo, referenceNumber;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private TextView reportError, report_text, secRemaining, resendOtp;
    /**
     * Clears the error on every edit. When the new password reaches exactly 6 characters it checks
     * strength at once and closes the keyboard; other lengths are left for validate() to judge on
     * submit.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            userPasswordWrapper.setError(null);
            userPasswordWrapper.setErrorEnabled(false);
            if (charSequence.length() == 6) {
                if (!CommonFunctionsUtil.isPasswordStrong(edtNewPassword.getText().toString())) {
                    userPasswordWrapper.setError("Your password is weak");
                    userPasswordWrapper.setErrorEnabled(true);
                }

                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };
    /**
     * Only clears the confirm error and hides the keyboard at 6 characters; whether it matches the
     * new password is checked in validate().
     */
    TextWatcher confirmPassWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            userConfirmPassWrapper.setError(null);
            userConfirmPassWrapper.setErrorEnabled(false);
            if (charSequence.length() == 6) {
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Also fires when the broadcast receiver writes the OTP, so an auto-filled 6-digit code clears
     * any OTP error and hides the keyboard.
     */
    TextWatcher otpWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            otpWrapper.setError(null);
            otpWrapper.setErrorEnabled(false);
            if (charSequence.length() == 6) {
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    // Opens a pre-filled support mail with device details when the report link is tapped
    private final ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            String emailId = "help@support.example";
            String body = "";

            body = body + "\n\n\nMobile No: " + mobileNo + "\n";
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Resolution is written as width*height in pixels, for example 1080*2340px.
            body = body + "Screen Resolution: " + size.x + "*" + size.y + "px\n";
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            body = body + "Screen Density: " + outMetrics.densityDpi + "dpi\n";
            body = body + "Device Type: Android\n";
            body = body + "Model: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName() + "\n";
            String subject = "OTP not received";
            // Subject and body are encoded so their spaces, colons and newlines survive inside the
            // mailto query string; ACTION_SENDTO with a mailto URI offers only apps that handle
            // mail.
            Uri uriamaill = Uri.parse("mailto:" + emailId + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uriamaill);
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(ResetPasswordActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(ResetPasswordActivity.this, R.color.blue));
            // LinkMovementMethod is what lets the span receive taps, and the transparent highlight
            // hides the tap background.
            reportError.setMovementMethod(LinkMovementMethod.getInstance());
            reportError.setHighlightColor(Color.TRANSPARENT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        contentLoadingProgressBar = findViewById(R.id.loadingbar);
        contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(getString(R.string.reset_pass));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // This is a static field on IncomingSmsReceiver, so the value stays set for that class
        // until something else overwrites it.
        IncomingSmsReceiver.otpType = 1;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.txvSkip).setVisibility(View.GONE);

        if (getIntent() != null) {
            mobileNo = getIntent().getStringExtra("mobile_no");
            referenceNumber = getIntent().getStringExtra("user_reference_number");
        }
        edtOTP = findViewById(R.id.edt_otp);
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        TextView done = findViewById(R.id.btn_done);
        otpWrapper = findViewById(R.id.otpWrapper);
        userPasswordWrapper = findViewById(R.id.password_wrapper);
        userConfirmPassWrapper = findViewById(R.id.confirm_wrapper);
        report_text = findViewById(R.id.report_text);
        done.setOnClickListener(this);
        edtNewPassword.addTextChangedListener(passwordWatcher);
        edtConfirmPassword.addTextChangedListener(confirmPassWatcher);
        edtOTP.addTextChangedListener(otpWatcher);
        secRemaining = findViewById(R.id.sec_remaining);
        resendOtp = findViewById(R.id.resend_otp);
        resendOtp.setOnClickListener(ResetPasswordActivity.this);


        reportError = findViewById(R.id.reportError);
        SpannableString spanString = new SpannableString(getString(R.string.report_error));
        // The span covers characters 13 to 22 of the report_error string (the end index is
        // exclusive), so any rewording of that string must keep the link text at those offsets.
        spanString.setSpan(clickableSpan1, 13, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reportError.setText(spanString);
        edtOTP.addTextChangedListener(otpWatcher);
        // Runs 60000 ms in total with a tick every 1000 ms, so the label counts down one second
        // per tick from the start of the minute.
        countdowntimer = new CountDownTimerClass(60000, 1000);
        countdowntimer.start();
        reportError.setVisibility(View.GONE);
        report_text.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so OTP broadcasts reach the screen for
        // its whole life.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp_action"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // The timer is stopped only once the form passes validation; the update request
                // (type 6) is sent only if READ_PHONE_STATE is granted.
                if (validate()) {
                    hideTimer();
                    PermissionUtil.with(ResetPasswordActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                        @Override
                        public void onPermissionResult(boolean status, int requestCode) {
                            if (status) {
                                hitApiRequest(6);
                            }
                        }
                    }).validate(Manifest.permission.READ_PHONE_STATE);
                }
                break;

            case R.id.resend_otp:
                PermissionUtil.with(ResetPasswordActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                    @Override
                    public void onPermissionResult(boolean status, int requestCode) {
                        if (status) {
                            hitApiRequest(5);
                        }
                    }
                }).validate(Manifest.permission.READ_PHONE_STATE);
                // The timer restart and UI reset below run right after the permission check is
                // started, not inside its callback, so they do not depend on the permission
                // result.
                countdowntimer.cancel();
                countdowntimer = new CountDownTimerClass(60000, 1000);
                countdowntimer.start();
                contentLoadingProgressBar.setVisibility(View.GONE);
                reportError.setVisibility(View.GONE);
                report_text.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Shared by submit and by the OTP broadcast. The null check covers a call made before any
     * timer exists, and clearing the text removes the countdown label.
     */
    private void hideTimer() {
        if (countdowntimer != null) {
            countdowntimer.cancel();
        }
        secRemaining.setText("");
    }

    public class CountDownTimerClass extends CountDownTimer {

        CountDownTimerClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Takes whole seconds left, rounded down: 59,400 ms gives 59, shown as "00:59s".
            // Values under 10 show as one digit, so 7,900 ms gives "00:7s".
            double d_13 = (double) millisUntilFinished;
            int fin_val_out = (int) Math.floor(d_13 / 1000);

            secRemaining.setText("00:" + String.valueOf(fin_val_out) + "s");

        }

        @Override
        public void onFinish() {
            // Clears the label and the loading bar once the 60 seconds run out.
            secRemaining.setText("");
            contentLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * per tap. For example, an OTP of "12345" fails the OTP length check before any password is
     * looked at. Lengths are minimums, so a 7-character password passes the length check and then
     * only needs to be strong and matched by the confirm field.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edtOTP.getText())) {
            otpWrapper.setError("Please enter OTP.");
            return false;
        } else if (edtOTP.getText().toString().length() < 6) {
            otpWrapper.setError("Please enter a valid 6-digit OTP.");
            return false;
        } else if (TextUtils.isEmpty(edtNewPassword.getText())) {
            userPasswordWrapper.setError("Please enter password.");
            return false;
        } else if (edtNewPassword.getText().toString().length() < 6) {
            userPasswordWrapper.setError("Please enter a valid 6-digit password.");
            return false;
        } else if (!CommonFunctionsUtil.isPasswordStrong(edtNewPassword.getText().toString())) {
            userPasswordWrapper.setError("Your password is weak");
            return false;
        } else if (TextUtils.isEmpty(edtConfirmPassword.getText())) {
            userConfirmPassWrapper.setError("Please enter password to confirm.");
            return false;
        } else if (edtConfirmPassword.getText().toString().length() < 6) {
            userConfirmPassWrapper.setError("Please enter a valid 6-digit password.");
            return false;
        } else if (!edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
            userConfirmPassWrapper.setError("Password mismatch. Try again.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Type 5 asks for a new OTP, sending the username and reference number with type FORGOT. Type
     * 6 sends the OTP and new password with type FORGOT, plus device and transaction info. Each
     * type picks its response class, service name and URL, and the request goes through
     * NetworkEngine with this activity as listener, so the reply arrives in updateView with the
     * same type. Any other type leaves the class null, the URL empty and the method type 0. With
     * no network nothing is sent and only the error dialog shows; exceptions are printed and not
     * rethrown.
     */
    private void hitApiRequest(int requestType) {
        try {
            Class classType = null;
            int httpMethodType = 1;
            String serviceType = "";
            String url = "";
            BaseRequestModel baseRequestModel = new BaseRequestModel();

            if (ConnectivityUtils.isNetworkEnabled(this)) {
                UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
                switch (requestType) {
                    case 5:
                        com.tornetro.oxigenwallet.network.model.request.UserModel userModel = new com.tornetro.oxigenwallet.network.model.request.UserModel();
                        userModel.setUsername(mobileNo);
                        userModel.setReferenceNumber(referenceNumber);
                        userModel.setType("FORGOT");
                        GenerateOtpRequestModel generateOtpRequestModel = new GenerateOtpRequestModel();
                        generateOtpRequestModel.setUser(userModel);
                        generateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                        baseRequestModel = new BaseRequestModel();
                        baseRequestModel.setRequest(generateOtpRequestModel);

                        classType = GenerateOtpResponseModel.class;
                        serviceType = "generate-otp";
                        url = urlManager.getResend_otp();
                        break;

                    case 6:
                        UpdatePasswordRequestModel updatePasswordRequestModel = new UpdatePasswordRequestModel();
                        // The user model is an inner class, so creating it needs an enclosing
                        // UpdatePasswordRequestModel instance.
                        UpdatePasswordRequestModel.UpdatePasswordUserModel updatePasswordUserModel = new UpdatePasswordRequestModel().new UpdatePasswordUserModel();
                        updatePasswordUserModel.setUsername(mobileNo);
                        updatePasswordUserModel.setType("FORGOT");
                        updatePasswordUserModel.setOtp(edtOTP.getText().toString());
                        updatePasswordUserModel.setNew_password(edtNewPassword.getText().toString());
                        updatePasswordUserModel.setReferenceNumber(referenceNumber);
                        updatePasswordRequestModel.setUser(updatePasswordUserModel);
                        updatePasswordRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                        updatePasswordRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(mobileNo, ""));

                        baseRequestModel = new BaseRequestModel();
                        baseRequestModel.setRequest(updatePasswordRequestModel);

                        classType = UpdatePasswordResponseModel.class;
                        serviceType = "update-password";
                        url = urlManager.getUpdate_password();
                        break;

                    default:
                        httpMethodType = 0;
                        break;
                }

                showProgressdialog();
                NetworkEngine.with(this)
                        .setHttpMethodType(httpMethodType)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(baseRequestModel)
                        .setRequestType(requestType)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setServiceType(serviceType)
                        .setClassType(classType)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            } else {
                showNetworkErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetworkEngine calls this with either a parsed response (isSuccess true) or a failure object
     * whose text is shown as a toast. In both cases the progress dialog opened in hitApiRequest is
     * closed first.
     */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (!isSuccess) {
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (requestType) {
                case 6:
                    UpdatePasswordResponseModel responseModel = (UpdatePasswordResponseModel) object;
                    // Any code in SUCCESS_LIST counts as success. The new-task and clear-task
                    // flags drop every activity in the back stack, so Back from login does not
                    // return here; mobile_no is handed on to LoginActivity.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseModel.getResponse_code())) {
                        generateNetCoreEvent("Success");
                        Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_reset_success), Toast.LENGTH_SHORT).show();

                        Intent login = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        login.putExtra("mobile_no", mobileNo);
                        startActivity(login);
                        finish();
                    } else {
                        generateNetCoreEvent("Failed");
                        Toast.makeText(ResetPasswordActivity.this, responseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 5:
                    GenerateOtpResponseModel responseModel1 = (GenerateOtpResponseModel) object;
                    // Resend accepts fewer codes than the reset does: only the single code
                    // SUCCESS[1] counts as success. On any other code the countdown and loading
                    // bar are stopped, so the user sees the server's description without a running
                    // timer.
                    if (!responseModel1.getResponse_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                        countdowntimer.cancel();
                        secRemaining.setText("");
                        if (contentLoadingProgressBar != null)
                            contentLoadingProgressBar.setVisibility(View.GONE);
                        Toast.makeText(ResetPasswordActivity.this, responseModel1.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * Sends the reset outcome ("Success" or "Failed") to AnalyticsManager as event 110, with the
     * status as the only map entry.
     */
    private void generateNetCoreEvent(String status) {

        HashMap<String, Object> eventHashmap = new HashMap<>();
        eventHashmap.put("s^Status", status);
        AnalyticsManager.registerNetCoreEvent(this, 110, eventHashmap);
    }

    /**
     * Reads the "otp" extra from the local broadcast into the OTP field and stops the countdown;
     * the user still has to tap done to submit.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("otp");
            edtOTP.setText(otp);
            hideTimer();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
