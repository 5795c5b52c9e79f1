/*
 * Drives the password log-in screen. The mobile field always keeps a "+91 " prefix, which is
 * replaced by "91" before any request is built. Each button checks the input, asks for
 * READ_PHONE_STATE, then posts one of two requests through NetworkEngine. The replies come back to
 * updateView under the same request type that was sent, and they open either OTPActivity or
 * ResetPasswordActivity. When a caller is waiting for a login, the OTP screen is started for a
 * result, and a RESULT_OK from it is passed straight up before this screen closes.
 */
package com.tornetro.oxigenwallet.userservice;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.AccessTokenRequestModel;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.AccessTokenResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;

/**
 * Log-in with mobile number and password (token, grant password). The server answers with an auth
 * code and sends the login OTP; OTPActivity (login_screen) exchanges both for the access token.
 * "Forgot password" asks for a FORGOT OTP and goes on to ResetPasswordActivity. Started for a
 * result (from a screen that needs a login), the OTP screen's balance_status is handed back.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code of the OTP screen when it is started for a result; onActivityResult reacts only
     * to this code.
     */
    private static final int OTP_REQUEST = 124;
    private EditText edtMobileNo, edtPassword;
    private TextInputLayout mobileWrapper, passwordWrapper;
    /**
     * Whether a caller waits for the login result; set once in onCreate and forwarded to
     * OTPActivity.
     */
    private boolean isStartForResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(getString(R.string.login));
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
        findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);
        // Either extra turns it on: the explicit flag, or any from_screen value at all, whatever
        // its text.
        isStartForResult = getIntent().getBooleanExtra("is_start_for_result", false)
                || getIntent().getStringExtra("from_screen") != null;
        mobileWrapper = findViewById(R.id.mobile_wrapper);
        passwordWrapper = findViewById(R.id.password_wrapper);
        edtMobileNo = findViewById(R.id.edt_mobile_number);
        edtPassword = findViewById(R.id.edt_password);
        // The prefix is written before the text watcher below is added, so this setText never runs
        // the reset logic.
        edtMobileNo.setText("+91 ");
        String mobileNo = getIntent().getStringExtra("mobile_no");
        if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() >= 10) {
            // Only the last ten characters of a passed number are kept, so "919876543210" shows as
            // "+91 9876543210"; a number shorter than ten characters is ignored and the field
            // stays "+91 ".
            edtMobileNo.setText("+91 " + mobileNo.substring(mobileNo.length() - 10));
        }
        // Puts the cursor after the prefilled text so typing continues the number.
        Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
        edtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error that a failed validation set on the wrapper;
                // validateMobile itself never clears it.
                mobileWrapper.setError(null);
                mobileWrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If an edit touches the prefix, the whole field is reset to "+91 " and any typed
                // digits are dropped. This keeps the first four characters fixed, which
                // getMobileNo and validateMobile rely on when they cut at index 4.
                if (!s.toString().startsWith("+91 ")) {
                    edtMobileNo.setText("+91 ");
                    Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
                }
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txvForgotPassword).setOnClickListener(this);
        findViewById(R.id.txvSignUp).setOnClickListener(this);
    }

    /** The number as the user service names users: "91" and the 10 digits. */
    private String getMobileNo() {
        // substring(4) drops "+91 ", so "+91 9876543210" gives "919876543210"; trim removes spaces
        // typed after the digits.
        return "91" + edtMobileNo.getText().toString().substring(4).trim();
    }

    /**
     * Checks only the part after the prefix and puts the error on the mobile wrapper.
     */
    private boolean validateMobile() {
        if (!CommonFunctionsUtil.validateMobileNumber(edtMobileNo.getText().toString().substring(4).trim())) {
            mobileWrapper.setError(getString(R.string.please_enter_valid_mobile_no));
            return false;
        }
        return true;
    }

    /**
     * Any password of six or more characters passes; each failure sets its own message on the
     * password wrapper.
     */
    private boolean validatePassword() {
        if (TextUtils.isEmpty(edtPassword.getText())) {
            passwordWrapper.setError("Please enter password to login.");
            return false;
        } else if (edtPassword.getText().toString().length() < 6) {
            passwordWrapper.setError("Please enter a valid 6-digit password.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // && short-circuits, so the password is checked only once the number is valid, and
                // at most one error is set per tap.
                if (validateMobile() && validatePassword()) {
                    hideSoftKeyboard();
                    requestWithPermission(ApiConstants.REQUEST_TYPE.ACCESS_TOKEN_PASSWORD);
                }
                break;
            case R.id.txvForgotPassword:
                // Forgot password needs only a valid number; the password field is not read.
                if (validateMobile()) {
                    requestWithPermission(ApiConstants.REQUEST_TYPE.GENERATE_OTP);
                }
                break;
            case R.id.txvSignUp:
                // Sign-up receives the same from_screen extra, and this screen finishes so it is
                // not left on the back stack.
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("from_screen", getIntent().getStringExtra("from_screen"));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Sends the request only after READ_PHONE_STATE is granted; on a denial nothing is sent and no
     * message is shown here.
     */
    private void requestWithPermission(final int requestType) {
        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean isGranted, int requestCode) {
                if (isGranted) {
                    hitApiRequest(requestType);
                }
            }
        }).validate(Manifest.permission.READ_PHONE_STATE);
    }

    private void hitApiRequest(int requestType) {
        // Checked before any model is built or the progress dialog is shown, so an offline tap
        // only shows the network dialog.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showNetworkErrorDialog();
            return;
        }
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
        String url;
        String serviceType;
        Class classType;
        // Any request type other than ACCESS_TOKEN_PASSWORD builds the forgot-password OTP
        // request; onClick passes only these two types.
        if (requestType == ApiConstants.REQUEST_TYPE.ACCESS_TOKEN_PASSWORD) {
            AccessTokenRequestModel accessTokenRequestModel = new AccessTokenRequestModel();
            AccessTokenRequestModel.TokenRequestModel tokenRequestModel = accessTokenRequestModel.new TokenRequestModel();
            tokenRequestModel.setGrant_type(ApiConstants.PARAMS.GRANT_TYPE_PASSWORD);
            // The username and the transaction info both use the "91"-prefixed number from
            // getMobileNo.
            tokenRequestModel.setUsername(getMobileNo());
            tokenRequestModel.setPassword(edtPassword.getText().toString());
            tokenRequestModel.setScope(ApiConstants.PARAMS.SCOPE_OW);
            tokenRequestModel.setRedirect_uri("");
            accessTokenRequestModel.setToken(tokenRequestModel);
            accessTokenRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            accessTokenRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(getMobileNo(), ""));
            baseRequestModel.setRequest(accessTokenRequestModel);
            url = urlManager.getToken();
            serviceType = ApiConstants.SERVICE_TYPE.ACCESS_TOKEN;
            classType = AccessTokenResponseModel.class;
        } else {
            UserModel userModel = new UserModel();
            userModel.setUsername(getMobileNo());
            userModel.setType(ApiConstants.PARAMS.FORGOT_PASSWORD);
            GenerateOtpRequestModel generateOtpRequestModel = new GenerateOtpRequestModel();
            generateOtpRequestModel.setUser(userModel);
            generateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            baseRequestModel.setRequest(generateOtpRequestModel);
            // url, serviceType and classType are set together in each branch, and updateView casts
            // the reply to the class chosen here, so the two must match.
            url = urlManager.getGenerate_otp();
            serviceType = ApiConstants.SERVICE_TYPE.GENERATE_OTP;
            classType = GenerateOtpResponseModel.class;
        }
        // Shown here and hidden at the top of updateView, which runs for success and failure
        // alike.
        showProgressdialog();
        NetworkEngine.with(this)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setHttpMethodType(1)
                .setRequestModel(baseRequestModel)
                .setRequestType(requestType)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                .setServiceType(serviceType)
                .setClassType(classType)
                .setUrl(url)
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (!isSuccess) {
            // On failure only the object's text is shown, and the form stays as it was for another
            // try.
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestType == ApiConstants.REQUEST_TYPE.ACCESS_TOKEN_PASSWORD) {
            AccessTokenResponseModel response = (AccessTokenResponseModel) object;
            // A successful call can still carry an error code; only codes in SUCCESS_LIST go on,
            // and any other code shows the server's description.
            if (!ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
                Toast.makeText(this, response.getResponse_description(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, OTPActivity.class);
            intent.putExtra("from_screen", "login_screen");
            intent.putExtra("mobile_no", getMobileNo());
            // The token reply's code and reference number go to OTPActivity with the "91" number
            // and the same is_start_for_result flag.
            intent.putExtra("code", response.getResponse().getToken().getCode());
            intent.putExtra("user_reference_number", response.getResponse().getToken().getReferenceNumber());
            intent.putExtra("is_start_for_result", isStartForResult);
            // Only when a caller waits is the OTP screen started for a result; otherwise this
            // screen stays beneath it and is not finished.
            if (isStartForResult) {
                startActivityForResult(intent, OTP_REQUEST);
            } else {
                startActivity(intent);
            }
        } else {
            GenerateOtpResponseModel response = (GenerateOtpResponseModel) object;
            if (!ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
                Toast.makeText(this, response.getResponse_description(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("mobile_no", getMobileNo());
            // ResetPasswordActivity gets the reference number of the forgot-password OTP reply; no
            // token code is involved.
            intent.putExtra("user_reference_number", response.getResponse().getUser().getReferenceNumber());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the OTP screen is forwarded with its data before this screen
        // closes; a cancelled OTP leaves the login form open.
        if (requestCode == OTP_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
