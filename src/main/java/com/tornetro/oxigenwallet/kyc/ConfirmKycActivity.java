/*
 * Shows the KYC profile passed in the launching intent and records the user's yes/no confirmation
 * of it. onCreate inflates the layout. initViews then binds the views and the button listener, and
 * setData fills the fields from the "UserData" extra and keeps the aadhaar number, otp, RRN and
 * token for the request; initViews must run first because setData writes into the bound views. On
 * a click, validate gates a KycMainClass request, 59 for yes or 60 for no, whose results come back
 * through onApiSuccess and onApiFailure as dialogs plus analytics events. onOkClicked finally
 * resets the task to the dashboard.
 */
package com.tornetro.oxigenwallet.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.kycWalletResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.HashMap;

/**
 * Acts as its own KycCallbackListener for KycMainClass and as the OK listener handed to
 * OperatorInfoDialog.
 */
public class ConfirmKycActivity extends BaseActivity implements KycCallbackListener, OKCallBackListener {

    private EditText name, mobile, email, dob, gender, aadr1, addr2, city, state, zipcode, district;
    private TextInputLayout name_wrapper, mobile_wrapper, email_wrapper, dob_wrapper, gender_wrapper, aadr1_wrapper, addr2_wrapper, city_wrapper, state_wrapper, zipcode_wrapper, district_wrapper;
    private RadioGroup yesOrNo;
    /**
     * True when the yes radio button was checked at the last valid click; it picks request 59 over
     * 60.
     */
    private boolean flag = false;
    private TextView btn;
    /**
     * Taken from the intent extras, except token, which comes from the profile's getTkn and stays
     * null when there is no profile; all four are copied into each KycMainClass.
     */
    private String otp, token, rrn, aadhar;
    /**
     * Holds the latest result dialog; each API callback replaces it.
     */
    private OperatorInfoDialog dialog;
    private CheckBox agree;
    private LinearLayout ll_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_kyc_details);
        // A failure while binding or filling views is only printed, so the screen can still open
        // partly filled and without its toolbar.
        try {
            initViews();
            setData();
            initialiseToolBar(true, getResources().getString(R.string.kyc_details), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            kycWalletResponseModel mKycWalletResponseModel = null;
            // If this model or its profile data is missing, no field is filled and every wrapper
            // keeps its layout visibility with an empty field.
            mKycWalletResponseModel = intent.getParcelableExtra("UserData");
            aadhar = intent.getStringExtra("aadharNumber");
            otp = intent.getStringExtra("otp");
            rrn = intent.getStringExtra("RRN");

            if (mKycWalletResponseModel != null) {

                ProfileDataResponseModel mProfileDataResponseModel = mKycWalletResponseModel.getProfileData();
                if (mProfileDataResponseModel != null) {
                    // Each value goes through setText, which hides its wrapper when the value is
                    // blank, so the layout shows only what the profile supplied.
                    setText(name, mProfileDataResponseModel.getPersonalInformationResponseModel().getName(), name_wrapper);
                    setText(mobile, mProfileDataResponseModel.getPersonalInformationResponseModel().getPhone(), mobile_wrapper);
                    setText(email, mProfileDataResponseModel.getPersonalInformationResponseModel().getEmail(), email_wrapper);
                    setText(dob, mProfileDataResponseModel.getPersonalInformationResponseModel().getDob(), dob_wrapper);
                    setText(aadr1, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getHouse(), mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getStreet(), aadr1_wrapper);
                    setText(addr2, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getLocality(), mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getLandmark(), addr2_wrapper);
                    setText(city, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getVTC(), city_wrapper);
                    setText(state, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getState(), state_wrapper);
                    setText(zipcode, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getPostalCode(), zipcode_wrapper);
                    setText(gender, mProfileDataResponseModel.getPersonalInformationResponseModel().getGender(), gender_wrapper);
                    setText(district, mProfileDataResponseModel.getCustomerOtherInfoResponseModel().getDistrict(), district_wrapper);

                    token = mProfileDataResponseModel.getTkn();
                }
            }
        }

    }

    // Joins the two non-empty parts with ", " and shows them in one field
    private void setText(EditText editText, String first, String second, TextInputLayout wrapper) {
        // For house "12" and street "MG Road" this gives "12, MG Road"; with only one part there
        // is no separator, and with both empty the empty string makes the single-value setText
        // hide the wrapper.
        String address = "";
        if (!TextUtils.isEmpty(first)) {
            address += first;
        }
        if (!TextUtils.isEmpty(second)) {
            if (!TextUtils.isEmpty(address)) {
                address += ", ";
            }
            address += second;
        }
        setText(editText, address, wrapper);
    }

    /**
     * Shows the data unchanged when it has any non-whitespace character; null, empty or
     * whitespace-only data hides the whole wrapper instead of showing an empty field, and nothing
     * in this class makes it visible again.
     */
    private void setText(EditText editText, String data, TextInputLayout textInputLayout) {
        if (!TextUtils.isEmpty(data)) {
            if (!TextUtils.isEmpty(data.trim())) {
                editText.setText(data);
            } else {
                textInputLayout.setVisibility(View.GONE);
            }
        } else {
            textInputLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        yesOrNo = findViewById(R.id.rg_confirm_kyc);
        name = findViewById(R.id.edt_name);
        mobile = findViewById(R.id.edt_mobile);
        email = findViewById(R.id.edt_email);
        dob = findViewById(R.id.edt_dob);
        gender = findViewById(R.id.edt_gender);
        aadr1 = findViewById(R.id.edt_addr1);
        addr2 = findViewById(R.id.edt_addr2);
        city = findViewById(R.id.edt_city);
        state = findViewById(R.id.edt_State);
        zipcode = findViewById(R.id.edt_zip);
        district = findViewById(R.id.edt_district);
        ll_terms = findViewById(R.id.ll_terms);
        btn = findViewById(R.id.btn_bottom);
        agree = findViewById(R.id.terms_checkbox);

        name_wrapper = findViewById(R.id.name_ekyc_Wrapper);
        mobile_wrapper = findViewById(R.id.mobile_ekyc_wrapper);
        email_wrapper = findViewById(R.id.email_ekyc_Wrapper);
        dob_wrapper = findViewById(R.id.dob_ekyc_Wrapper);
        gender_wrapper = findViewById(R.id.gender_ekyc_wrapper);
        aadr1_wrapper = findViewById(R.id.addr_ekyc_Wrapper);
        aadr1_wrapper = findViewById(R.id.addr_ekyc_Wrapper);
        addr2_wrapper = findViewById(R.id.addr2_ekyc_Wrapper);
        city_wrapper = findViewById(R.id.city_Wrapper);
        state_wrapper = findViewById(R.id.state_wrapper);
        zipcode_wrapper = findViewById(R.id.zip_Wrapper);
        district_wrapper = findViewById(R.id.district_wrapper);

        // KYC_MODE 1 shows the terms row and turns part of its text into a link; any other value,
        // including a missing extra, leaves the row as the layout sets it, and validate reads that
        // visibility.
        if (getIntent().getIntExtra("KYC_MODE", 0) == 1) {
            ll_terms.setVisibility(View.VISIBLE);
            TextView txv_terms = findViewById(R.id.txv_terms);
            String tnc_string = getResources().getString(R.string.terms_kyc);
            int term_start = tnc_string.indexOf("Terms");
            int term_end = tnc_string.indexOf("Conditions") + 10;
            txv_terms.setMovementMethod(LinkMovementMethod.getInstance());
            // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
            // relies on; LinkMovementMethod is what lets the span receive taps.
            txv_terms.setText(tnc_string, TextView.BufferType.SPANNABLE);
            Spannable sp = (Spannable) txv_terms.getText();

            ClickableSpan clickPOITerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    termsAndConditions();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                    txv_terms.setHighlightColor(getResources().getColor(R.color.transparent));
                }

            };
            sp.setSpan(clickPOITerms, term_start, term_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    // Only rb_yes or rb_no can be checked here, since validate already rejected
                    // -1, which means nothing is checked.
                    flag = yesOrNo.getCheckedRadioButtonId() == R.id.rb_yes;

                    KycMainClass mainClass = new KycMainClass(ConfirmKycActivity.this, ConfirmKycActivity.this);
                    mainClass.setOtp(otp);
                    // Reads the UserData extra again rather than a stored field, so this is null
                    // when the intent carried none.
                    mainClass.setUserData((kycWalletResponseModel) getIntent().getParcelableExtra("UserData"));
                    mainClass.setAadharNumber(aadhar);
                    mainClass.setRrn(rrn);
                    mainClass.setToken(token);
                    // Request 59 reports a confirmed profile and 60 a rejected one; the same ids
                    // select the branches in onApiSuccess and onApiFailure.
                    if (flag == true)
                        mainClass.hitApiRequest(59);
                    else mainClass.hitApiRequest(60);
                }
            }
        });
    }

    /**
     * Opens the in-app web view on the terms page, preferring the URL from UrlManager and falling
     * back to kyc_tnc_url only when that returns null.
     */
    private void termsAndConditions() {
        Intent webIntent = new Intent(this, WebViewActivity.class);
        webIntent.putExtra("web_header", getResources().getString(R.string.terms_conditions));
        String tnc_url = getResources().getString(R.string.kyc_tnc_url);
        webIntent.putExtra("web_url", UrlManager.getInstance(ConfirmKycActivity.this).getTnc_ekyc() != null ? UrlManager.getInstance(ConfirmKycActivity.this).getTnc_ekyc() : tnc_url);
        startActivity(webIntent);
    }

    /**
     * Requires a yes/no choice. The terms checkbox is required only when the terms row is visible
     * and the answer is not no, so declining never needs agreement.
     */
    private boolean validate() {
        if (yesOrNo.getCheckedRadioButtonId() == -1) {
            Toast.makeText(ConfirmKycActivity.this, getString(R.string.please_select_yes_or_no), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (ll_terms.getVisibility() == View.VISIBLE && !agree.isChecked() && yesOrNo.getCheckedRadioButtonId() != R.id.rb_no) {
            Toast.makeText(ConfirmKycActivity.this, getString(R.string.please_agree_tnc), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onApiSuccess(int requestId, Object data) {
        switch (requestId) {

            case 59:
                // Shows the server's message with a success title and passes this activity as the
                // dialog's OK listener, then logs Netcore event 140.
                dialog = new OperatorInfoDialog((String) data, getResources().getString(R.string.successful), this, R.drawable.success, getResources().getString(R.string.ok_capitalize), 2, this);
                dialog.showDialog();
                KycFireBaseEvents.registerEvent(this, "CONFIRM_KYC_YES_SUCCESS");
                generateNetcoreEvent(140);
                break;

            case 60:
                // Mode 0 passes this activity as the dialog's listener; other modes use the
                // constructor that takes true in its place.
                if(getIntent().getIntExtra("KYC_MODE", 0) == 0) {
                    dialog = new OperatorInfoDialog((String) data, getResources().getString(R.string.wallet_not_upgraded), this, R.drawable.retry, getResources().getString(R.string.ok_capitalize), 1, this);
                    dialog.showDialog();
                }else{
                    dialog = new OperatorInfoDialog((String) data, getResources().getString(R.string.wallet_not_upgraded), this, R.drawable.retry, getResources().getString(R.string.ok_capitalize), 1, true);
                    dialog.showDialog();
                }
                // Netcore codes pair with outcomes: 140 and 141 for yes success and failure, 142
                // and 143 for no success and failure.
                generateNetcoreEvent(142);
                KycFireBaseEvents.registerEvent(this, "CONFIRM_KYC_NO_SUCCESS");
                break;

            default:
                break;

        }
    }

    /**
     * Sends the event without a response code, because an empty code is skipped.
     */
    void generateNetcoreEvent(int eventType) {
        generateNetcoreEvent(eventType, "");
    }

    /**
     * Attaches the stored MobileNo under s^MDN, and the response code only when it is non-empty;
     * any exception is printed, so an analytics failure never reaches the caller.
     */
    void generateNetcoreEvent( int eventType,String responseCode) {
        try {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("s^MDN", OxigenPrefrences.getInstance(this).getString("MobileNo"));
            if(!TextUtils.isEmpty(responseCode))
                eventData.put("s^responseCode", responseCode);
            AnalyticsManager.registerNetCoreEvent(this, eventType, eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiFailure(int requestId, String errorCode, String data) {
        switch (requestId) {
            case 59:
                // A failure shows the server's description under the oops title and forwards
                // errorCode to the Netcore event.
                dialog = new OperatorInfoDialog(data, getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1);
                dialog.showDialog();
                generateNetcoreEvent(141, errorCode );
                KycFireBaseEvents.registerEvent(this, "CONFIRM_KYC_YES_FAILURE");
                break;

            case 60:
                dialog = new OperatorInfoDialog(data, getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1);
                dialog.showDialog();
                generateNetcoreEvent(143, errorCode);
                KycFireBaseEvents.registerEvent(this, "CONFIRM_KYC_NO_FAILURE");
                break;

            default:
                break;

        }
    }

    @Override
    public void onOkClicked() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so the dashboard becomes the root and
        // back cannot return to the KYC screens.
        Intent intent = new Intent(ConfirmKycActivity.this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
