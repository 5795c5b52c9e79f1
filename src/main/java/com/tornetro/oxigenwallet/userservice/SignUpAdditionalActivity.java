/*
 * Collects optional details after sign-up (email, pin code, language, a payback opt-in and an
 * Aadhaar number for eKYC) and saves them with a user-update call before opening the dashboard.
 * onCreate wires the views, fills the email from device accounts and the pin code from a location
 * fix, and sets up the eKYC section through doWorkForEkyc. The Start button validates the fields
 * and sends request type 8 through NetworkEngine; its result comes back to updateView. The Aadhaar
 * verify link runs KycMainClass request 57, which is answered by onApiSuccess, opening the OTP
 * screen, or by onApiFailure.
 */
package com.tornetro.oxigenwallet.userservice;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.location.LocationType;
import com.tornetro.base.location.LocationUpdateListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.kyc.KycCallbackListener;
import com.tornetro.oxigenwallet.kyc.KycFireBaseEvents;
import com.tornetro.oxigenwallet.kyc.KycMainClass;
import com.tornetro.oxigenwallet.kyc.OTPActivityKYC;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UpdateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.tornetro.oxigenwallet.wallet_closer_link.LinkBankAccountActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * this class invokes service for user registration
 * */
public class SignUpAdditionalActivity extends BaseActivity implements View.OnClickListener, KycCallbackListener, LocationUpdateListener {

    /**
     * edtAddress holds a postal pin code, not a full address: both validators check it for at
     * least six characters, and the location callback fills it with a postal code.
     */
    private AppCompatEditText edtEmail, edtLang, edtAddress;
    private CheckBox paybackCheck;
    private Calendar myCalendar = Calendar.getInstance();
    private TextInputLayout emailWrapper, aadharWrapper;
    private TextInputLayout addressWrapper;
    private EditText aadhar;
    String PATTERN = "([A-Za-z]+)\\s*([A-Za-z]*)\\s*([A-Za-z]*)";
    private TextView retailList;
    private ImageView infoIcon;
    /**
     * Set in onCreate; generateNetcoreEvent subtracts it from the current time to report how many
     * seconds the user spent here before skipping.
     */
    long landingTime;
    private LocationRequest mLocationRequest;

    /**
     * Link span for the retail-stores text. It opens GenericWebView with the configured URL, or
     * with an empty "web_url" extra when none is configured, and marks the page as not needing
     * login.
     */
    private final ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(SignUpAdditionalActivity.this, GenericWebView.class);
            String retail_stores_url = UrlManager.getInstance(SignUpAdditionalActivity.this.getApplicationContext()).getRetail_stores_url();
            if (!TextUtils.isEmpty(retail_stores_url)) {
                intent.putExtra("web_url", retail_stores_url);
            } else {
                intent.putExtra("web_url", "");
            }
            intent.putExtra("web_header", getResources().getString(R.string.kycwebview_head));
            intent.putExtra("", "1");
            intent.putExtra("login_required", false);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(SignUpAdditionalActivity.this, R.color.blue));
            retailList.setMovementMethod(LinkMovementMethod.getInstance());
            retailList.setHighlightColor(Color.TRANSPARENT);
        }
    };

    /**
     * Clears the email error as soon as the user edits the field, so a message set by validate or
     * checkForBlankField does not stay after a correction.
     */
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            emailWrapper.setError(null);
            emailWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same as the email watcher, but for the pin-code field and the errors either validator puts
     * on addressWrapper.
     */
    private TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            addressWrapper.setError(null);
            addressWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Set by onLocationRecieved on the first fix it handles and never cleared in this class, so
     * later location updates do not overwrite a pin code the user may have typed.
     */
    boolean requestinProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_creation);

        landingTime = System.currentTimeMillis();

        ImageView imgSignUp = findViewById(R.id.imgsign);
        edtEmail = findViewById(R.id.edtEmail);
        edtLang = findViewById(R.id.edtLang);
        edtAddress = findViewById(R.id.edtAddress);
        paybackCheck = findViewById(R.id.payback_check);
        emailWrapper = findViewById(R.id.email_wrapper);
        addressWrapper = findViewById(R.id.address_wrapper);
        retailList = findViewById(R.id.retailList);
        findViewById(R.id.iv_link_bank_account_info).setOnClickListener(this);
        findViewById(R.id.tv_link_bank_account).setOnClickListener(this);

        edtEmail.addTextChangedListener(emailWatcher);
        edtAddress.addTextChangedListener(addressWatcher);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        final SpannableString sentence = new SpannableString(getString(R.string.retail_info));
        final int linkPosition1 = getString(R.string.retail_info).indexOf("{0}") + 3;
        // the link covers the text after the "{0}" marker, which is then removed
        sentence.setSpan(clickableSpan1, linkPosition1, getString(R.string.retail_info).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(sentence);
        // Example: if the marker sits at index 20, the span covers 23 to the end. Deleting indices
        // 20 to 23 shifts the span back to start at 20, so exactly the text that followed the
        // marker is clickable.
        textBuilder.replace(getString(R.string.retail_info).indexOf("{0}"), linkPosition1, "");

        retailList.setText(textBuilder);

        TextView txv_virtualID = findViewById(R.id.txv_virtualID);
        txv_virtualID.setMovementMethod(LinkMovementMethod.getInstance());
        // Opens the URL stored under "GET_VIRTUALID" in an external viewer; if no URL is stored,
        // the tap does nothing.
        txv_virtualID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                OxigenPrefrences instance = OxigenPrefrences.getInstance(SignUpAdditionalActivity.this);
                String url = instance.getString("GET_VIRTUALID");
                if (!TextUtils.isEmpty(url)) {

                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

            }
        });
        TextView header = findViewById(R.id.txvHeader);
        header.setText("   Other Details");

        findViewById(R.id.imgBack).setVisibility(View.GONE);
        findViewById(R.id.txvSkip).setVisibility(View.VISIBLE);
        // Records the analytics event, marks the tutorial as seen and starts the dashboard with
        // NEW_TASK and CLEAR_TASK, which removes this screen and everything under it from the back
        // stack without a finish call.
        findViewById(R.id.txvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateNetcoreEvent();
                OxigenPrefrences.getInstance(SignUpAdditionalActivity.this).setString("tutorial_seen", "SET");
                Intent intent = new Intent(SignUpAdditionalActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        edtLang.setOnClickListener(this);
        findViewById(R.id.txvStart).setOnClickListener(this);
        // Must run before the ID_DETAIL loop below, because it assigns the aadhar field that the
        // loop writes into.
        doWorkForEkyc();

        overrideEnterkey(edtAddress);
        overrideEnterkey(edtEmail);
        overrideEnterkey(edtLang);

        // Fills the Aadhaar field from document details passed by the previous screen. Both type
        // spellings are matched case-insensitively, and if several entries match, the last one
        // wins.
        ArrayList<CreateUserRequestModel.DocumentInfoModel> list = getIntent().getParcelableArrayListExtra("ID_DETAIL");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase("Adhaar Card") || list.get(i).getType().equalsIgnoreCase("Aadhaar Card")) {
                    aadhar.setText(list.get(i).getType_id());
                }
            }
        }

        // When GET_ACCOUNTS is granted, fills the email from account names that contain "gmail" or
        // "@". Each match overwrites the one before, so the last matching account in the array is
        // what the user sees.
        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean isGranted, int requestCode) {
                if (isGranted) {
                    Account[] accounts = AccountManager.get(SignUpAdditionalActivity.this).getAccounts();
                    for (Account account : accounts) {
                        if (account.name.contains("gmail")) {
                            edtEmail.setText(account.name);
                        }else if(account.name.contains("@")){
                            edtEmail.setText(account.name);
                        }
                    }
                }
            }
        }).validate(Manifest.permission.GET_ACCOUNTS);

        // When fine location is granted, asks for a fix with address data; the result arrives in
        // onLocationRecieved.
        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean isGranted, int requestCode) {
                if (isGranted) {
                    fetchLocation(SignUpAdditionalActivity.this, LocationType.LAT_LONG_N_ADDRESS);
                }
            }
        }).validate(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Puts the postal code of the first geocoder match for this fix into the pin-code field, at
     * most once per activity instance because of requestinProgress. If the geocoder returns an
     * empty list, get(0) throws and the inner catch leaves the field unchanged.
     */
    @Override
    public void onLocationRecieved(Location location, String from) {
        try {
            if (requestinProgress) return;
            requestinProgress = true;
            LoggerUtil.d("-----map", "Your Location is - \nLat: " + location.getLatitude() + "\nLong: "
                    + location.getLongitude() + "\t" + from);
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            try {
                List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = addressList.get(0);
                String zip = address.getPostalCode();
                edtAddress.setText(zip);

            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the eKYC section. The info dialog takes its heading and body from the "HEADING" and
     * "EKYC_CONTEXT" preferences and falls back to string resources when they are empty. It also
     * assigns aadharWrapper and aadhar, which onCreate and the KYC callbacks depend on.
     */
    private void doWorkForEkyc() {

        aadharWrapper = (TextInputLayout) findViewById(R.id.ekyc_wrapper);
        aadhar = (EditText) findViewById(R.id.edtAadhar);
        TextView verifyText = (TextView) findViewById(R.id.txv_verify);
        String title = OxigenPrefrences.getInstance(this).getString("HEADING");
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.kyc_advantages_heading);
        }

        String text = OxigenPrefrences.getInstance(this).getString("EKYC_CONTEXT");
        if (TextUtils.isEmpty(text)) {
            text = getResources().getString(R.string.kyc_advantages);
        }

        infoIcon = (ImageView) findViewById(R.id.info_button);
        final String finalText = text;
        final String finalTitle = title;
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String context = finalText;
                String heading = finalTitle;
                OperatorInfoDialog infoDialog = new OperatorInfoDialog(context, heading, SignUpAdditionalActivity.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                infoDialog.setLeftAlign(true);
                infoDialog.showDialog();
            }
        });
        aadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Clears the Aadhaar error once the trimmed text is non-blank. It hides the keyboard
            // when the untrimmed text is exactly 16 characters long.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (aadhar.getText().toString().trim().length() > 0) {
                    aadharWrapper.setError(null);
                    aadharWrapper.setErrorEnabled(false);
                }
                if (aadhar.getText().toString().length() == 16) {
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateAadhaar returns an error message, which is empty when the number passes.
                // Only then is request 57 sent with an empty OTP; its outcome comes back through
                // onApiSuccess or onApiFailure under the same code.
                String error = CommonFunctionsUtil.validateAadhaar(aadhar.getText().toString(),
                        SignUpAdditionalActivity.this);
                if (TextUtils.isEmpty(error)) {
                    KycMainClass kmc = new KycMainClass(SignUpAdditionalActivity.this, SignUpAdditionalActivity.this);
                    kmc.setAadharNumber(aadhar.getText().toString());
                    kmc.setOtp("");
                    kmc.hitApiRequest(57);
                    KycFireBaseEvents.registerEvent(SignUpAdditionalActivity.this, "GENERATE_OTP_EVENT");
                } else {
                    aadharWrapper.setError(error);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the current language, if any, to the picker; the choice returns to
            // onActivityResult under request code 108.
            case R.id.edtLang:
                Intent intent = new Intent(this, SelectLanguageActivity.class);
                if (!TextUtils.isEmpty(edtLang.getText())) {
                    intent.putExtra("language", edtLang.getText().toString());
                }
                startActivityForResult(intent, 108);
                break;
            case R.id.txvStart:
                // With email and pin both empty and payback unchecked there is nothing to save, so
                // the user goes straight to the dashboard. Any other combination must pass
                // validate before request type 8 is sent.
                if (TextUtils.isEmpty(edtEmail.getText().toString()) && TextUtils.isEmpty(edtAddress.getText().toString()) && !paybackCheck.isChecked()) {
                    startActivity(new Intent(this, DashboardActivity.class));
                    finish();
                } else {
                    if (validate()) {
                        hitApiRequest(8);
                    }
                }
                break;
            case R.id.txvSkip:
                startActivity(new Intent(this, DashboardActivity.class));
                finish();
                break;
            case R.id.iv_link_bank_account_info:
                createBankLinkInfoDialog();
                break;
            // Opens bank linking with "signup" set to true; this screen is not finished, so it
            // stays on the back stack.
            case R.id.tv_link_bank_account:
                startActivity(new Intent(this, LinkBankAccountActivity.class).putExtra("signup", true));
                break;
        }
    }

    private void createBankLinkInfoDialog() {
        String bodyText = getString(R.string.link_wallet_info);
        new OperatorInfoDialog.DialogBuilder()
                .with(this)
                .icon(R.drawable.insufficient_funds)
                .setHeader("Information")
                .text(bodyText)
                .isKnowMoreVisible(false)
                .buttonText("Okay")
                .build().showBuilderDialog();
    }

    private boolean validate() {
        if (paybackCheck.isChecked()) {
            if (TextUtils.isEmpty(edtEmail.getText())) {
                emailWrapper.setError(getString(R.string.please_enter_email));
                return false;
            } else if (isInValidEmail(edtEmail.getText().toString().trim())) {
                emailWrapper.setError(getString(R.string.enter_valid_email));
                return false;
            }
            if (TextUtils.isEmpty(edtAddress.getText())) {
                addressWrapper.setError(getString(R.string.please_enter_pin_code));
                return false;
            } else if (edtAddress.getText().toString().length() < 6) {
                addressWrapper.setError(getString(R.string.please_enter_6_digit_pin_code));
                return false;
            }
            return true;
        } else {
            return checkForBlankField();
        }
    }

    /**
     * The whole trimmed string must match Android's EMAIL_ADDRESS pattern, not just part of it.
     */
    private static boolean isInValidEmail(CharSequence target) {
        return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns false without setting an error when both fields are empty; from the Start button,
     * that case has already gone to the dashboard. Each non-empty field must be valid on its own,
     * so an email alone or a pin alone is enough to proceed.
     */
    private boolean checkForBlankField() {
        if (TextUtils.isEmpty(edtEmail.getText().toString()) && TextUtils.isEmpty(edtAddress.getText().toString())) {
            return false;
        }
        if (!TextUtils.isEmpty(edtEmail.getText()) && isInValidEmail(edtEmail.getText().toString().trim())) {
            emailWrapper.setError("To proceed, you need to enter a valid email ID.");
            return false;
        }
        if (!TextUtils.isEmpty(edtAddress.getText()) && edtAddress.getText().toString().length() < 6) {
            addressWrapper.setError("To proceed, you need to enter a valid pincode.");
            return false;
        }
        return true;
    }

    /**
     * Cancelled or failed results return before data is read. For request 108, the chosen language
     * is copied into edtLang.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 108:
                edtLang.setText(data.getStringExtra("language"));
                break;
        }
    }

    /**
     * Builds and sends the profile update for request type 8, the only type handled here; with no
     * network it shows the error dialog and sends nothing. The user part carries the trimmed pin
     * and email, the payback flag, the stored mobile number as username and the stored first and
     * last names. Device info and transaction info keyed on the mobile number are added alongside
     * it. An exception is only printed.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            BaseRequestModel mRequestModel = new BaseRequestModel();
            String url = null;
            switch (requestType) {
                case 8:
                    CreateUserRequestModel.CreateUserModel model = getIntent().getParcelableExtra("info_for_payback");
                    String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");

                    UpdateUserRequestModel requestModel = new UpdateUserRequestModel();
                    GetProfileResponseModel getProfileResponseModel = new GetProfileResponseModel();
                    GetProfileResponseModel.User userModel = getProfileResponseModel.new User();
                    userModel.setZipcode(edtAddress.getText().toString().trim());
                    userModel.setEmail(edtEmail.getText().toString().trim());
                    // Sent as the payback checkbox state.
                    userModel.setPayback_signup(paybackCheck.isChecked());
                    userModel.setUsername(mobileNo);
                    userModel.setName("" + OxigenPrefrences.getInstance(this).getString("firstname"));
                    userModel.setLast_name("" + OxigenPrefrences.getInstance(this).getString("last_name"));
                    requestModel.setUser(userModel);

                    requestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    requestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).
                            getString("MobileNo"), ""));

                    mRequestModel.setRequest(requestModel);
                    url = UrlManager.getInstance(getApplicationContext()).getUser_update();

                    // The progress dialog shown here is hidden at the start of updateView, which
                    // receives this request's result.
                    showProgressdialog();
                    NetworkEngine.with(this)
                            .setRequestType(requestType)
                            .setHttpMethodType(1)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestModel(mRequestModel)
                            .setRequestType(requestType)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("user")
                            .setClassType(BaseResponseModel.class)
                            .setUrl(url)
                            .setUpdateViewListener(this).build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first, so it is cleared on both outcomes. A failed call shows the
     * response text in a toast. A response code in SUCCESS_LIST opens the dashboard and closes
     * this screen; any other code shows the server's description and keeps the user here to try
     * again.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (!isSuccess) {
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestType) {
            case 8:
                BaseResponseModel mResponse = (BaseResponseModel) response;
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(mResponse.getResponse_code())) {
                    startActivity(new Intent(this, DashboardActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, "" + mResponse.getResponse_description(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles the OTP-generation reply for request 57. The transaction number and token from the
     * response go, with the Aadhaar number, to OTPActivityKYC in KYC mode 1. Responses of any
     * other type are ignored.
     */
    @Override
    public void onApiSuccess(int requestcode, Object response) {
        if (response != null && response instanceof ProfileDataResponseModel) {
            ProfileDataResponseModel profileDataResponseModel = (ProfileDataResponseModel) response;
            String txn = profileDataResponseModel.getTxnNo();
            String tkn = profileDataResponseModel.getTkn();

            switch (requestcode) {
                case 57:
                    Intent intent = new Intent(SignUpAdditionalActivity.this, OTPActivityKYC.class);
                    intent.putExtra("KYC_MODE", 1);
                    intent.putExtra("AADHAR_NUMBER", aadhar.getText().toString());
                    intent.putExtra("KYC_TXN_NO", txn);
                    intent.putExtra("KYC_TKN_NO", tkn);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * For request 57 the failure message is shown in an "oops" dialog; other request codes are
     * ignored.
     */
    @Override
    public void onApiFailure(int requestcode, String failureCode, String failureMessage) {
        switch (requestcode) {
            case 57:
                OperatorInfoDialog infoDialog = new OperatorInfoDialog(failureMessage,
                        getResources().getString(R.string.oops),
                        SignUpAdditionalActivity.this, R.drawable.insufficient_funds,
                        getResources().getString(R.string.ok_capitalize), 1);
                infoDialog.showDialog();
                break;
        }
    }
    /**
     * Sends an analytics event with time on screen in whole seconds, the current email and pin
     * text, and the payback choice as "1" or "0". Example: 95,400 ms since landingTime gives 95,
     * because the long division drops the remainder before the int cast.
     */
    void generateNetcoreEvent(){
        long timeSpenxc = System.currentTimeMillis() - landingTime;
        Integer time_spent = (int) (timeSpenxc / 1000);
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("i^Time_Spent", time_spent);
        eventProperty.put("s^Email", edtEmail.getText().toString());
        eventProperty.put("s^PIN",edtAddress.getText().toString());
        if(paybackCheck.isChecked())
            eventProperty.put("i^Pacback","1");
        else eventProperty.put("i^Pacback","0");
        AnalyticsManager.registerNetCoreEvent(SignUpAdditionalActivity.this,
                107, eventProperty);


    }
}
