/*
 * Collects a user's details for pay-later registration, fills them in from the user's profile, and
 * sends them as a registration request. onCreate builds the screen and asks for the profile
 * (request 7). updateView fills the fields from that response and keeps the profile user for
 * later. A submit tap runs validate, then checks the terms box, then sends request 83, which
 * combines the typed fields with profile data such as address, birth date and profile type. Both
 * requests go out through hitApiRequest and come back through updateView, keyed by request code.
 * After a successful registration, the info dialog's OK button returns the registration flag to
 * the calling activity and closes this screen.
 */
package com.tornetro.oxigenwallet.PayLater;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.PayLaterRegistrationRequest;
import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PayLaterRegistrationResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, network response listener and dialog OK listener, so every
 * callback of this screen lands in this one object.
 */
public class PayLaterRegistrationActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener,
        OKCallBackListener {

    TextView submitButton;
    private RelativeLayout rl_parent;
    TextInputLayout firstNameWrapper, lastNameWrapper, panWrapper, mobileNumberWrapper,
            emailWrapper;
    EditText firstName, lastName, panNumber, mobileNumber, emailId;
    CheckBox txvTermsConditions;
    private TextView terms_conditions;
    CheckBox txv_terms_conditions;
    PayLaterManager payLaterManager;
    /**
     * Profile user taken from the request 7 response. It stays null until that response arrives,
     * and request 83 reads middle name, birth date, gender, address, creation date and profile
     * type from it.
     */
    private GetProfileResponseModel.User user;
    /**
     * Set only when request 83 succeeds. onOkClicked reads it, and the dialog that calls
     * onOkClicked is created only after this assignment.
     */
    private PayLaterRegistrationResponseModel payLaterRegistrationResponseModel;
    private OperatorInfoDialog dialog;
    Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

    @Override
    public void onResume() {
        super.onResume();
    }

    public PayLaterRegistrationActivity() {
        payLaterManager = new PayLaterManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paylater_registration);
        initialiseToolBar(true, getString(R.string.pay_later_regis));
        initViews();
        // Make the terms part of the agreement text a clickable, coloured link
        SpannableString text = new SpannableString(getString(R.string.paylater_agree));
        // Both spans cover the same character range, 39 to 59, of the agreement string, so any
        // change to that string's wording must move these indices too.
        text.setSpan(CommonFunctionsUtil.getPayLaterTermsAndConditions(this,terms_conditions), 39, 59,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), 39, 59, 0);
        terms_conditions.setText(text);
        terms_conditions.setTag(text);
        terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
        // 7: fetch the user's profile
        hitApiRequest(7);
    }

    private void initViews() {
        terms_conditions = (TextView) findViewById(R.id.txt_terms);
        submitButton = (TextView) findViewById(R.id.submit_button);
        txvTermsConditions = (CheckBox) findViewById(R.id.txv_terms_conditions);
        firstNameWrapper = (TextInputLayout) findViewById(R.id.first_name_wrapper);
        lastNameWrapper = (TextInputLayout) findViewById(R.id.last_name_wrapper);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        mobileNumberWrapper = (TextInputLayout) findViewById(R.id.number_wrapper);
        emailWrapper = (TextInputLayout) findViewById(R.id.email_wrapper);
        panWrapper = (TextInputLayout) findViewById(R.id.pan_wrapper);
        firstName = (EditText) findViewById(R.id.edt_first_name);
        lastName = (EditText) findViewById(R.id.edt_last_name);
        mobileNumber = (EditText) findViewById(R.id.edt_number);
        emailId = (EditText) findViewById(R.id.edt_email);
        panNumber = (EditText) findViewById(R.id.edtPan);
        // AllCaps upper-cases PAN letters as they are entered, so validatePAN and the request
        // receive upper-case text without the user pressing shift.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.AllCaps();
        panNumber.setFilters(FilterArray);
        makeTextWatcher(emailId);
        makeTextWatcher(panNumber);
        submitButton.setOnClickListener(PayLaterRegistrationActivity.this);

    }

    /**
     * Attached only to the email and PAN fields, so typing clears their errors but leaves any
     * first or last name error shown.
     */
    private void makeTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideErrorAndKeyboard(editText.getId(), s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The length test is an equality, so the keyboard hides at the moment the email reaches
     * exactly 60 characters or the PAN reaches exactly 10, for example on typing the tenth PAN
     * character.
     */
    private void hideErrorAndKeyboard(int id, CharSequence s) {
        if (id == emailId.getId()) {
            emailWrapper.setErrorEnabled(false);
            if (s.length() == 60) {
                hideSoftKeyboard();
            }

        } else if (id == panNumber.getId()) {
            panWrapper.setErrorEnabled(false);
            if (panNumber.length() == 10) {
                hideSoftKeyboard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // Field validation runs before the terms check, so the unticked-box toast appears
                // only once every field is valid.
                if (validate()) {
                    // Email and PAN errors are cleared only after validation passes, just before
                    // the terms check.
                    clearAllWrapper();
                    if (!txvTermsConditions.isChecked()) {
                        Toast.makeText(PayLaterRegistrationActivity.this, getString(R.string.please_check_user_aggreement)
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        // 83: register the user for pay later
                        hitApiRequest(83);
                    }
                }
                break;

        }

    }

    private void clearAllWrapper() {
        panWrapper.setErrorEnabled(false);
        emailWrapper.setErrorEnabled(false);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each tap sets at most
     * one new error. For example, an empty last name together with a bad PAN shows only the last
     * name error. An empty email and a malformed email share one message, and the mobile number is
     * not checked here.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(firstName.getText())) {
            firstNameWrapper.setError(getString(R.string.please_enter_first_name));
            return false;
        } else if (TextUtils.isEmpty(lastName.getText().toString().trim())) {
            lastNameWrapper.setError(getString(R.string.please_enter_last_name));
            return false;
        } else if (TextUtils.isEmpty(emailId.getText().toString().trim())) {
            emailWrapper.setError(getString(R.string.please_enter_email_id_to_proceed));
            emailWrapper.setErrorEnabled(true);
            return false;
        } else if (!CommonFunctionsUtil.validateEmail(emailId.getText().toString().trim())) {
            emailWrapper.setError(getString(R.string.please_enter_email_id_to_proceed));
            emailWrapper.setErrorEnabled(true);
            return false;
        } else if (TextUtils.isEmpty(panNumber.getText())) {
            panWrapper.setError(getString(R.string.please_enter_pan));
            return false;
        } else if (!CommonFunctionsUtil.validatePAN(panNumber.getText().toString())) {
            panWrapper.setError(getString(R.string.please_enter_valid_pan_number));
            return false;
        }
        return true;

    }

    @Override
    public void updateView(Object responseObject, boolean isSuccessResposne, int
            requestType) {
        hideProgressDialog();
        if (!isSuccessResposne) {
            if (responseObject instanceof String) {
                Toast.makeText(PayLaterRegistrationActivity.this, responseObject.toString(),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        switch (requestType) {
            case 7:
                final GetProfileResponseModel profileResponseModel = (GetProfileResponseModel) responseObject;
                // user is stored before the response code is checked, so request 83 can read it
                // even when the profile code is not in the success list.
                user = profileResponseModel.getResponse().getUser();
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(profileResponseModel.getResponse_code())) {
                    if (!TextUtils.isEmpty(profileResponseModel.getResponse().getUser().getName())) {
                        // First name is filled in but stays editable.
                        firstName.setText(profileResponseModel.getResponse().getUser().getName());
                    }
                    // Last name and email taken from the profile are locked against editing. When
                    // absent, the field is left editable so the user can type it.
                    if (!TextUtils.isEmpty(profileResponseModel.getResponse().getUser().getLast_name())) {
                        lastName.setText(profileResponseModel.getResponse().getUser().getLast_name());
                        lastName.setEnabled(false);
                    } else {
                        lastName.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(profileResponseModel.getResponse().getUser().getUsername())) {
                        // Shown with a leading "+", which request 83 strips again by keeping only
                        // the last 12 characters.
                        mobileNumber.setText("+" + profileResponseModel.getResponse().getUser().getUsername());
                    }
                    if (!TextUtils.isEmpty(profileResponseModel.getResponse().getUser().getEmail())) {
                        emailId.setText(profileResponseModel.getResponse().getUser().getEmail());
                        emailId.setEnabled(false);
                    } else {
                        emailId.setEnabled(true);
                    }

                } else {
                    // A non-success profile code shows the server's description and leaves the
                    // fields as they were.
                    Toast.makeText(this, profileResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 83:

                payLaterRegistrationResponseModel = (PayLaterRegistrationResponseModel)responseObject;
                // The dialog gets this activity as its OK listener, so pressing OK runs
                // onOkClicked.
                dialog = new OperatorInfoDialog(getString(R.string.registered_paylater),getString(R.string.epaylater),PayLaterRegistrationActivity.this,R.drawable.success,getResources().getString(R.string.ok_capitalize),2,this);
                dialog.showDialog();
                break;
        }
    }

    /**
     * Both requests start only if the network is up. Otherwise a network error dialog appears and
     * nothing is sent. Any exception while building a request is caught and printed, so no request
     * goes out and the user sees no message.
     */
    private void hitApiRequest(int requestCode) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(PayLaterRegistrationActivity.this)) {
                showNetworkErrorDialog();
                return;
            }
            final UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            BaseRequestModel model = new BaseRequestModel();
            String url;
            switch (requestCode) {
                case 7:
                    // The profile URL is the user endpoint plus "/full/" plus the mobile number
                    // saved under "MobileNo" in preferences.
                    String mob_number = OxigenPrefrences.getInstance(PayLaterRegistrationActivity.this).getString("MobileNo");
                    url = urlManager.getUser_get() + "/full/" + mob_number;
                    showProgressdialog();
                    NetworkEngine.with(PayLaterRegistrationActivity.this)
                            .setHttpMethodType(0).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestType(requestCode).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("user")
                            .setClassType(GetProfileResponseModel.class).setUrl(url).setUpdateViewListener(this).build();
                    break;
                case 83:
                    // After this refetch the user has to tap submit again, because the profile
                    // response only fills the fields and does not resume registration.
                    if (user == null) {
                        // The profile is not loaded yet, so it is requested again instead.
                        hitApiRequest(7);
                        return;
                    }
                    PayLaterRegistrationRequest registrationRequest = new PayLaterRegistrationRequest();
                    registrationRequest.setLender("afpl");
                    registrationRequest.setFirstName(firstName.getText().toString().trim());
                    // Request 83 relies on user having been set by the profile response (request
                    // 7). Until that response arrives, the profile is requested again above.
                    registrationRequest.setMiddleName(user.getMiddle_name());
                    registrationRequest.setLastname(lastName.getText().toString().trim());
                    // The last 12 characters of the shown number (country code + number, without "+")
                    registrationRequest.setCustomerId(mobileNumber.getText().toString().substring(mobileNumber.getText().toString().length() - 12));
                    registrationRequest.setRegisteredMobileNo(mobileNumber.getText().toString().substring(mobileNumber.getText().toString().length() - 12));
                    registrationRequest.setEmailId(emailId.getText().toString() + "");
                    if (!TextUtils.isEmpty(user.getDob())) {
                        registrationRequest.setDob(DateUtil.formatDate("dd/MM/yyyy", "yyyy-MM-dd", user.getDob()));
                    }
                    if (!TextUtils.isEmpty(user.getGender())) {
                        registrationRequest.setGender(user.getGender());
                    }
                    registrationRequest.setUserType("OW");
                    // The creation date and the address fields below are copied from the profile
                    // as they come, with no checks.
                    registrationRequest.setAccountCreatedDate(user.getDate_created());
                    registrationRequest.setActive(true);
                    String kycType=user.getProfile_type();
                    // Only "nil_kyc" and "min_kyc" (in any letter case) count as eKYC not done;
                    // every other profile type is sent as done. A missing profile type counts as not done.
                    if(kycType == null || kycType.equalsIgnoreCase("nil_kyc") || kycType.equalsIgnoreCase("min_kyc")){
                        registrationRequest.setEkycdone(false);
                    }else{
                        registrationRequest.setEkycdone(true);
                    }

                    ArrayList<PayLaterRegistrationRequest.UserGovtId> userGovtIdsList = new ArrayList<>();
                    // UserGovtId is an inner (non-static) class and needs an enclosing instance. A
                    // fresh PayLaterRegistrationRequest serves only that purpose; the id is
                    // attached to registrationRequest through setUserGovtIds.
                    PayLaterRegistrationRequest.UserGovtId userGovtId = new PayLaterRegistrationRequest().new
                            UserGovtId();
                    // Only one government id is sent: the PAN typed on this screen.
                    userGovtId.setIdentityType("pan");
                    userGovtId.setIdentityNumber(panNumber.getText().toString());
                    userGovtIdsList.add(userGovtId);
                    registrationRequest.setUserGovtIds(userGovtIdsList);

                    ArrayList<PayLaterRegistrationRequest.UserAddress> userAddressList = new ArrayList<>();
                    // The same enclosing-instance rule applies here. The single address is built
                    // entirely from profile data, not from anything typed on screen.
                    PayLaterRegistrationRequest.UserAddress userAddress = new PayLaterRegistrationRequest().new UserAddress();
                    userAddress.setCity(user.getCity());
                    userAddress.setCountry(user.getCountry());
                    userAddress.setDistrict(user.getDistrict());
                    userAddress.setPinCode(user.getZipcode());
                    userAddress.setLine1(user.getAddress());
                    userAddressList.add(userAddress);
                    registrationRequest.setUserAddresses(userAddressList);
                    model.setRequest(registrationRequest);
                    // The progress dialog is shown only after the whole request is built, so an
                    // exception thrown above leaves no dialog open.
                    showProgressdialog();
                    url = urlManager.getUser_registration();
                    // Unlike the profile request, this one carries a request body and expects the
                    // lending response format, parsed into PayLaterRegistrationResponseModel.
                    NetworkEngine.with(PayLaterRegistrationActivity.this).setHttpMethodType(1).setRequestModel(model)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setRequestType(requestCode)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.LENDING_APIS).setServiceType("USER_REGISTRATION_PAYLATER")
                            .setClassType(PayLaterRegistrationResponseModel.class).setUrl(url)
                            .setUpdateViewListener(this).build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOkClicked() {
        Intent intent = new Intent();
        intent.putExtra("isRegistered",payLaterRegistrationResponseModel.getResponse().getUserInfo().getIsRegistered());
        setResult(RESULT_OK,intent);
        finish();
    }
}
