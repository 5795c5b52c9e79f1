/*
 * Lets a logged-in user start Aadhaar-based KYC. If no access token is stored it sends the user to
 * login; otherwise it builds a form with an Aadhaar field, a terms checkbox and advantages text
 * whose heading and body may come from stored preferences. The bottom button validates the number
 * and the terms, then sends request 57 through KycMainClass; a ProfileDataResponseModel success
 * opens OTPActivityKYC with the number, transaction number and token. After login,
 * onActivityResult builds the form only when a stored KYC status other than full_kyc exists. The
 * SHOW_SKIP extra decides whether skip and back lead to the dashboard.
 */
package com.tornetro.oxigenwallet.kyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class PrimeCustomerActivity extends BaseActivity implements KycCallbackListener {
    private TextInputLayout aadharWrapper;
    private AppCompatEditText edtAadhar;
    private TextView okButton;

    private CheckBox termsCheckBox;
    private TextView txvTerms;
    private TextView txvHeader;
    private TextView txvAdvantagesOfKYC;
    private TextView txvAdvantagesHeader;
    private TextView txvGetYourAadhar;
    /**
     * Set to this in onCreate before anything reads it; used for preference lookups in initViews
     * and onActivityResult.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_customer);
        context=this;
        // Any exception from the token check or from setting up the views is only printed, leaving
        // the layout inflated but possibly without listeners.
        try {

            // Without a token the views are not set up here; they are built later in
            // onActivityResult, once a LOGIN_REQUEST_CODE result arrives.
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            } else {
                initViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initViews() {
        // Passes the inverse of SHOW_SKIP, so this toolbar flag is true exactly when the skip link
        // below stays hidden.
        initialiseToolBar((!getIntent().getBooleanExtra("SHOW_SKIP",false)),getString(R.string.upgrade_wallet));

        if (getIntent()!=null && getIntent().getBooleanExtra("SHOW_SKIP",false)){
            TextView txt_skip = findViewById(R.id.txvSkip);
            txt_skip.setVisibility(View.VISIBLE);
            txt_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDashBoard();
                }
            });

        }
            edtAadhar = (AppCompatEditText) findViewById(R.id.txnState);
            aadharWrapper = findViewById(R.id.txn_Wrapper);
            txvGetYourAadhar= findViewById(R.id.txv_get_your_aadhar);
            termsCheckBox = findViewById(R.id.terms_checkbox);
            txvTerms = findViewById(R.id.txv_terms);
            txvHeader = findViewById(R.id.heading);
            txvHeader.requestFocus();


        setTextWatcher(edtAadhar);

        txvAdvantagesOfKYC = findViewById(R.id.terms);
        txvAdvantagesHeader = findViewById(R.id.txv_advantages_heading);


        // The stored HEADING and EKYC_CONTEXT values override the bundled strings, and an empty or
        // missing value falls back to the resource text.
        String heading=OxigenPrefrences.getInstance(context).getString("HEADING");

        txvGetYourAadhar.setMovementMethod(LinkMovementMethod.getInstance());
        // Opens the stored GET_VIRTUALID URL with ACTION_VIEW; when no URL is stored the tap does
        // nothing.
        txvGetYourAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = OxigenPrefrences.getInstance(PrimeCustomerActivity.this).getString("GET_VIRTUALID");
                if (!TextUtils.isEmpty(url)){
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        if (!TextUtils.isEmpty(heading)){
            txvAdvantagesHeader.setText(heading);
        }else{
            txvAdvantagesHeader.setText(getResources().getString(R.string.kyc_advantages_heading));
        }
        String advantagesContext=OxigenPrefrences.getInstance(context).getString("EKYC_CONTEXT");

        if (!TextUtils.isEmpty(advantagesContext)){
            txvAdvantagesOfKYC.setText(advantagesContext);
        }else{
            txvAdvantagesOfKYC.setText(getResources().getString(R.string.kyc_advantages));
        }

        txvAdvantagesOfKYC.setLineSpacing(1.5f,1.5f);

        // The link runs from the first "Terms" to the end of the first "Conditions" (+10 is that
        // word's length). The resource must contain both words in that order: if "Conditions" is
        // missing, indexOf gives -1 and the end becomes 9.
        final String termsAndConditions = getResources().getString(R.string.terms_kyc);
        final int termsStart = termsAndConditions.indexOf("Terms");
        final int termsEnd = termsAndConditions.indexOf("Conditions") + 10;
        txvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        txvTerms.setText(termsAndConditions, TextView.BufferType.SPANNABLE);
        // The cast holds because the text was set with BufferType.SPANNABLE.
        Spannable spannable = (Spannable) txvTerms.getText();
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                termsAndConditions();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                txvTerms.setHighlightColor(getResources().getColor(R.color.transparent));
            }
        };
        spannable.setSpan(clickableSpan2, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        okButton = findViewById(R.id.btn_bottom);
        okButton.setText(getResources().getString(R.string.verify_via_otp));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateAadhaar returns an empty string for an acceptable number and otherwise
                // the message shown on the wrapper. The terms must also be ticked before request
                // 57 is sent; exceptions from building or sending it are only printed.
                String errorCode= CommonFunctionsUtil.validateAadhaar(edtAadhar.getText().toString(), PrimeCustomerActivity.this);
                if (TextUtils.isEmpty(errorCode)){
                    if (termsCheckBox.isChecked()){
                        try {
                            KycMainClass kmc=new KycMainClass(PrimeCustomerActivity.this,PrimeCustomerActivity.this);

                            kmc.setAadharNumber(edtAadhar.getText().toString());
                            kmc.hitApiRequest(57);
                            KycFireBaseEvents.registerEvent(PrimeCustomerActivity.this,"GENERATE_OTP_EVENT");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(PrimeCustomerActivity.this,getResources().getString(R.string.please_agree_tnc),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    aadharWrapper.setError(errorCode);
                }
            }
        });
    }

    /**
     * Finishing removes this screen, so back from the dashboard does not return here.
     */
    private void goToDashBoard() {
        startActivity(new Intent(this,DashboardActivity.class));
        finish();
    }

    private void setTextWatcher(final AppCompatEditText edtTextView) {
        edtTextView.addTextChangedListener(new TextWatcher() {
            int flag = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error left by a failed validateAadhaar check; the keyboard
                // hides once 16 characters are present.
                aadharWrapper.setError(null);
                aadharWrapper.setErrorEnabled(false);

                if (edtAadhar.getText().toString().length()==16){
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void termsAndConditions() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_header",getResources().getString(R.string.terms_conditions));
        intent.putExtra("web_url",UrlManager.getInstance(this).getTnc_ekyc());
        startActivity(intent);
    }



    @Override
    public void onApiSuccess(int requestCode, Object response) {

        // Only a ProfileDataResponseModel from request 57 moves on. This screen stays on the back
        // stack under OTPActivityKYC, which reads these four extras under the same keys.
        if (response!=null && response instanceof ProfileDataResponseModel)
        {
            ProfileDataResponseModel profileDataResponseModel=(ProfileDataResponseModel) response;
            String txnNo=profileDataResponseModel.getTxnNo();
            String tkn=profileDataResponseModel.getTkn();

            if (requestCode==57){
                Intent intent = new Intent(this, OTPActivityKYC.class);
                intent.putExtra("KYC_MODE",0);
                intent.putExtra("AADHAR_NUMBER",edtAadhar.getText().toString());
                intent.putExtra("KYC_TXN_NO",txnNo);
                intent.putExtra("KYC_TKN_NO",tkn);
                startActivity(intent);}
        }
    }

    @Override
    public void onApiFailure(int requestCode, String responseCode, String responseMsg) {

        // Only request 57 failures are reported, in a dialog showing the server message.
        if (requestCode==57){
            OperatorInfoDialog mDialog = new OperatorInfoDialog(responseMsg, getResources().getString(R.string.oops), PrimeCustomerActivity.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1);
            mDialog.showDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // A login that did not return RESULT_OK finishes the screen.
         if (resultCode!=Activity.RESULT_OK && requestCode==CommonFunctionsUtil.LOGIN_REQUEST_CODE){
             finish();
         }

        // For a login result, the stored UserKycStatus decides what happens next: any value other
        // than full_kyc (case-insensitive) builds the form, while full_kyc or no status finishes.
        if (requestCode==CommonFunctionsUtil.LOGIN_REQUEST_CODE){
            String status = OxigenPrefrences.getInstance(context).getString("UserKycStatus");
            if (!TextUtils.isEmpty(status)){
                if (!status.equalsIgnoreCase("full_kyc")){
                    initViews();
                }else{
                    finish();
                }
            }else{
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Matches the skip link: with SHOW_SKIP true, back opens the dashboard instead of just
        // closing.
        if (getIntent()!=null && getIntent().getBooleanExtra("SHOW_SKIP",false)){
            goToDashBoard();
        }else{
            finish();
        }
    }
}
