/*
 * Collects a six-digit one-time password for Aadhaar-based KYC and submits it through
 * KycMainClass, whose results come back through onApiSuccess and onApiFailure. onCreate reads the
 * Aadhaar number, transaction number and token passed by the launching screen, starts a 60-second
 * countdown and shows the progress bar. Tapping done checks the length and sends request 58 with
 * the OTP, transaction number and token; on success ConfirmKycActivity opens and this screen
 * finishes. Resend sends request 57, and its success restarts the countdown and can replace txnNo
 * and tokenNo. A local broadcast, handled only between onStart and onStop, can fill in the OTP and
 * stop the countdown.
 */
package com.tornetro.oxigenwallet.kyc;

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
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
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
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.kyc.models.UserDataResponseModel;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;

public class OTPActivityKYC extends BaseActivity implements View.OnClickListener,KycCallbackListener {

    private TextInputLayout otpWrapper;
    private EditText edtOTP;
    private TextView resendOtp;

    private ContentLoadingProgressBar contentLoadingProgressBar;
    private String mode;
    private String code;
    CreateUserRequestModel.CreateUserModel createUserModel = new CreateUserRequestModel.CreateUserModel();
    /**
     * The input's LengthFilter and validateOTP both use this value, so changing it changes the
     * maximum typed length and the only accepted length together.
     */
    private int expectedOtpLength=6;
    private TextView secRemaining;
    CountDownTimer countdowntimer;
    String aadharNumber;
    /**
     * txnNo and tokenNo start empty rather than null, so request 58 always gets a string even when
     * the launching intent lacks the extras; a successful resend can replace them.
     */
    String txnNo="";
    String tokenNo="";
    private TextView reportError;


    /**
     * Milliseconds before disableResendButton re-enables resend, so resend is locked for 3 s while
     * the countdown itself runs 60 s.
     */
    private static final int TIME_FOR_BUTTON_ENABLE=3000;

    private String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);


        otpWrapper = findViewById(R.id.otpWrapper);
        contentLoadingProgressBar = findViewById(R.id.loadingbar);
        contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        Toolbar mToolbar=findViewById(R.id.toolbar);
        final TextView txvHeader = findViewById(R.id.txvHeader);
        txvHeader.setText(getString(R.string.verify_otp));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.txvSkip).setVisibility(View.GONE);
        secRemaining=findViewById(R.id.sec_remaining);
        edtOTP= findViewById(R.id.edtOTP);
        TextView btn_done= findViewById(R.id.btn_done);
        resendOtp=findViewById(R.id.resend_otp);
        resendOtp.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        // Typing and pasting are capped at expectedOtpLength (6) characters, so validateOTP only
        // has to reject shorter input.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(expectedOtpLength);
        edtOTP.setFilters(FilterArray);


        reportError = findViewById(R.id.report_error);
        SpannableString reportText =new SpannableString(getString(R.string.report_error));
        // Characters 13 up to but not including 23 of the report_error string become the link; the
        // resource text must be at least 23 characters long or setSpan throws.
        reportText.setSpan(clickableSpan1, 13, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reportError.setText(reportText);

        edtOTP.addTextChangedListener(otpWatcher);

        // Runs 60000 ms with a 1000 ms tick; onTick shows the whole seconds left and onFinish
        // clears the text.
        countdowntimer = new CountDownTimerClass(60000, 1000);
        countdowntimer.start();
        // The bar stays up while the countdown runs and is hidden by onFinish, by a received
        // broadcast, by tapping done, or by a failed resend.
        contentLoadingProgressBar.show();

        // Each extra is kept only when non-empty, so a missing or blank extra leaves aadharNumber
        // null and txnNo or tokenNo as "".
        if (getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("AADHAR_NUMBER"))){
            aadharNumber=getIntent().getStringExtra("AADHAR_NUMBER");
        }
        if (getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("KYC_TXN_NO"))){
            txnNo=getIntent().getStringExtra("KYC_TXN_NO");
        }
        if (getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("KYC_TKN_NO"))){
            tokenNo=getIntent().getStringExtra("KYC_TKN_NO");
        }

        // Resend starts grey and unclickable and becomes usable only after TIME_FOR_BUTTON_ENABLE.
        disableResendButton();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){


            // Resend sends request 57 with the stored Aadhaar number ("" when null) and whatever
            // is typed. The countdown is cancelled here and restarted only by onApiSuccess, so a
            // failed resend leaves it stopped.
            case R.id.resend_otp: {

                KycMainClass kmc=new KycMainClass(this,this);
                kmc.setAadharNumber(!TextUtils.isEmpty(aadharNumber)?aadharNumber:"");
                kmc.setOtp(edtOTP.getText().toString());
                if (countdowntimer!=null){
                    countdowntimer.cancel();
                }
                kmc.hitApiRequest(57);
                break;
            }
            case R.id.btn_done:
                // Nothing is sent unless exactly six characters are present; otherwise validateOTP
                // shows the invalid_otp error.
                if (validateOTP(edtOTP)) {

                    if (countdowntimer != null) {
                        countdowntimer.cancel();
                    }
                    // The timer text and progress bar are cleared before the request, so they stay
                    // hidden whether request 58 succeeds or fails.
                    secRemaining.setText("");
                    if (contentLoadingProgressBar != null) {
                        contentLoadingProgressBar.hide();
                    }
                    KycMainClass kmc = new KycMainClass(this, this);
                    kmc.setAadharNumber(!TextUtils.isEmpty(aadharNumber) ? aadharNumber : "");
                    kmc.setOtp(edtOTP.getText().toString());
                    // This is the latest transaction number and token pair: the launch extras, or
                    // the values from the last successful resend.
                    kmc.setTxnNumber(txnNo);
                    kmc.setToken(tokenNo);
                    kmc.hitApiRequest(58);

                    KycFireBaseEvents.registerEvent(OTPActivityKYC.this,"VALIDATE_OTP_EVENT");
                }
                break;
        }

    }



    /**
     * Any edit clears the error set by validateOTP, and reaching the full length hides the
     * keyboard; the length is read from edtOTP, which holds the same text as charSequence.
     */
    TextWatcher otpWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            otpWrapper.setError(null);
            otpWrapper.setErrorEnabled(false);

            if (edtOTP.getText().toString().length()==expectedOtpLength){
                hideKeyboard();
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Accepts only an exact length match and does not check the characters. With the LengthFilter
     * in place this rejects anything shorter: "12345" sets the invalid_otp error and returns
     * false.
     */
    private boolean validateOTP(EditText editText){
        String otp=editText.getText().toString();
        if(otp.length()!= expectedOtpLength) {
            otpWrapper.setError(getResources().getString(R.string.invalid_otp));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Builds a support email whose body holds the mobile_no field, the screen size in pixels, the
     * density, the manufacturer and model, the OS release and an SDK code name, and offers it
     * through a chooser of ACTION_SENDTO handlers.
     */
    private final ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            String emailSubject = "OTP not received" ;

            String emailBody ="\n\n\n";
            emailBody += "Mobile No: " + mobile_no+"\n";
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            emailBody += "Screen Resolution: "+ width + "*" + height + "px" +"\n";
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int densityDpi = dm.densityDpi;
            emailBody += "Screen Density: "+densityDpi + "dpi" +"\n";
            emailBody += "Device Type: Android" + "\n";
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String deviceName = manufacturer+" "+model;
            String release = Build.VERSION.RELEASE;
            String codeName = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
            emailBody += "Model: " + deviceName+" "+release+" "+codeName +"\n";

            // Subject and body are URI-encoded so that spaces and newlines survive in the mailto
            // query.
            Uri myUri = Uri.parse("mailto:care@support.example?subject=" + Uri.encode(emailSubject) + "&body=" + Uri.encode(emailBody));

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(myUri);

            // When starting the chooser throws ActivityNotFoundException, a toast reports it
            // instead.
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(OTPActivityKYC.this,"There is no email client installed.",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);        // call to the super method
            ds.setUnderlineText(false);           // remove the underline
            ds.setColor(ContextCompat.getColor(OTPActivityKYC.this,R.color.blue));
            // The link responds to taps only while the TextView has LinkMovementMethod; a
            // transparent highlight stops the tapped range from being tinted.
            reportError.setMovementMethod(LinkMovementMethod.getInstance());
            reportError.setHighlightColor(Color.TRANSPARENT);
        }
    };


    private void enableResendOtpButton(){
        resendOtp.setClickable(true);
        resendOtp.setTextColor(getResources().getColor(R.color.blue));
    }
    /**
     * Locks resend at once, then re-enables it on the main thread after 3000 ms whatever happens
     * meanwhile.
     */
    private void disableResendButton(){
        resendOtp.setClickable(false);
        resendOtp.setTextColor(getResources().getColor(R.color.greyish));

        //Add some delay to enable Disabled Resend otp button
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableResendOtpButton();
            }
        }, TIME_FOR_BUTTON_ENABLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is registered in onStart and removed here, so OTP broadcasts are handled
        // only while the screen is visible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The action string comes from R.string.reciever_kyc_otp, and the sender has to broadcast
        // that same action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter(getResources().getString(R.string.reciever_kyc_otp)));
    }
    /**
     * Fills the field with the "otp" extra when it is non-empty, then in every case stops the
     * countdown, hides the progress bar and allows resend.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp=intent.getStringExtra("otp");
            if (!TextUtils.isEmpty(otp)){
                edtOTP.setText(otp);
            }
            if(countdowntimer!=null){countdowntimer.cancel();}
            secRemaining.setText("");
            if (contentLoadingProgressBar!=null){
                contentLoadingProgressBar.hide();
            }
            enableResendOtpButton();
        }
    };


    @Override
    public void onApiSuccess(int requestCode, Object response) {

         // Request 57 restarts the 60 s countdown and the 3 s resend lock even when the response
         // is not a ProfileDataResponseModel; in that case the previous txnNo and tokenNo stay.
         if (requestCode==57){
             countdowntimer = new CountDownTimerClass(60000, 1000);
             countdowntimer.start();
             contentLoadingProgressBar.show();
             disableResendButton();
             if (response!=null && response instanceof ProfileDataResponseModel)
             {
                 ProfileDataResponseModel profileDataResponseModel=(ProfileDataResponseModel) response;
                 txnNo=profileDataResponseModel.getTxnNo();
                 tokenNo=profileDataResponseModel.getTkn();
             }
        }
         // Only a UserDataResponseModel result continues. The Aadhaar number is trimmed and
         // KYC_MODE is copied from this screen's intent, defaulting to 0. finish() keeps this
         // screen off the back stack.
         if (requestCode==58 && response instanceof UserDataResponseModel){
             UserDataResponseModel userDataResponseModel=(UserDataResponseModel) response;

             Intent intent=new Intent(this,ConfirmKycActivity.class);
             intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
             intent.putExtra("aadharNumber",!TextUtils.isEmpty(aadharNumber)?aadharNumber.trim():"");
             intent.putExtra("otp",edtOTP.getText().toString());
             intent.putExtra("RRN",userDataResponseModel.getRRN());
             intent.putExtra("UserData",userDataResponseModel.getUserData());
             intent.putExtra("KYC_MODE",getIntent().getIntExtra("KYC_MODE",0));
             startActivity(intent);
             finish();
         }

    }

    @Override
    public void onApiFailure(int requestCode, String responseCode, String responseMsg) {

         // Both request codes show the same dialog with the server message. Only 57 also resets
         // the countdown UI and re-enables resend, because the done path already cleared them in
         // onClick.
         if (requestCode==57){
             if(countdowntimer!=null){countdowntimer.cancel();}
             secRemaining.setText("");
             if (contentLoadingProgressBar!=null){
                 contentLoadingProgressBar.hide();
             }
             enableResendOtpButton();
             OperatorInfoDialog mDialog = new OperatorInfoDialog(responseMsg, getResources().getString(R.string.oops), OTPActivityKYC.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1,false);
             mDialog.showDialog();

        }
         if (requestCode==58)
         {
             OperatorInfoDialog mDialog = new OperatorInfoDialog(responseMsg, getResources().getString(R.string.oops), OTPActivityKYC.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1,false);
             mDialog.showDialog();

         }

    }

    /**
     * The timer writes into this activity's views. Seconds are truncated and not zero-padded, so
     * 45300 ms shows "00:45s" and 9100 ms shows "00:9s".
     */
    public class CountDownTimerClass extends CountDownTimer {
        CountDownTimerClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            int sec = (int) (millisUntilFinished / 1000);
            String secUntilFinished= String.valueOf(sec);
            secRemaining.setText("00:"+secUntilFinished+"s");

        }

        @Override
        public void onFinish() {

            secRemaining.setText("");
            contentLoadingProgressBar.hide();

        }

    }
}
