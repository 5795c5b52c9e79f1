/*
 * Checks the three password fields on the done button, then sends an update-password request for
 * the mobile number stored in preferences. Each field has an ErrorClearer so its error goes away
 * as soon as it is edited. validate() stops at the first rule broken and marks only that field;
 * only a passing form hides the keyboard and reaches the network. The reply comes back in
 * updateView, which hides the progress dialog and either closes the screen or shows the server's
 * description in a toast.
 */
package com.tornetro.oxigenwallet.userservice;

import android.os.Bundle;
import android.text.Editable;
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
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UpdatePasswordRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.UpdatePasswordResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Change password of the signed-in user (drawer "Change Password"): old password, new password and
 * its confirmation go to update-password with type RESET; on success the screen closes.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private TextInputLayout oldPasswordWrapper, passwordWrapper, confirmWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(getString(R.string.change_password));
        setSupportActionBar(toolbar);
        // The custom txvHeader carries the title, so the action bar's own title is turned off when
        // there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the skip link but keeps its space in the toolbar layout.
        findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);
        oldPasswordWrapper = findViewById(R.id.old_password_wrapper);
        passwordWrapper = findViewById(R.id.password_wrapper);
        confirmWrapper = findViewById(R.id.confirm_wrapper);
        edtOldPassword = findViewById(R.id.edt_old_password);
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        // Each watcher clears the error of its own wrapper, so a fix to one field leaves the
        // others' errors as they are.
        edtOldPassword.addTextChangedListener(new ErrorClearer(oldPasswordWrapper));
        edtNewPassword.addTextChangedListener(new ErrorClearer(passwordWrapper));
        edtConfirmPassword.addTextChangedListener(new ErrorClearer(confirmWrapper));
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /** The same rules as ResetPasswordActivity, and the new password must differ from the old. */
    private boolean validate() {
        String oldPassword = edtOldPassword.getText().toString();
        String newPassword = edtNewPassword.getText().toString();
        // Checks run in this order and stop at the first failure: old password at least 6
        // characters, new password at least 6 and strong by CommonFunctionsUtil.isPasswordStrong,
        // new unlike old, then confirmation equal to new. For an old password of "abc12" (5
        // characters) only the old field gets an error.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            oldPasswordWrapper.setError("Please enter your 6-digit old password.");
            return false;
        } else if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            passwordWrapper.setError("Please enter a valid 6-digit password.");
            return false;
        } else if (!CommonFunctionsUtil.isPasswordStrong(newPassword)) {
            passwordWrapper.setError("Your password is weak");
            return false;
        } else if (newPassword.equals(oldPassword)) {
            passwordWrapper.setError("New password must be different from old password.");
            return false;
        } else if (!edtConfirmPassword.getText().toString().equals(newPassword)) {
            confirmWrapper.setError("Password mismatch. Try again.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Other views routed to this listener are ignored; validate() runs only for btn_done.
        if (v.getId() == R.id.btn_done && validate()) {
            hideSoftKeyboard();
            hitApiRequest();
        }
    }

    private void hitApiRequest() {
        // With no network a dialog is shown and no progress is started.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showNetworkErrorDialog();
            return;
        }
        // The username sent is the mobile number saved under "MobileNo"; the same number goes into
        // the transaction info.
        String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
        UpdatePasswordRequestModel updatePasswordRequestModel = new UpdatePasswordRequestModel();
        UpdatePasswordRequestModel.UpdatePasswordUserModel user = updatePasswordRequestModel.new UpdatePasswordUserModel();
        user.setUsername(mobileNo);
        user.setType(ApiConstants.PARAMS.RESET_PASSWORD);
        // Passwords are sent as typed, without trimming, the same as validate() compared them.
        user.setOld_password(edtOldPassword.getText().toString());
        user.setNew_password(edtNewPassword.getText().toString());
        updatePasswordRequestModel.setUser(user);
        updatePasswordRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
        updatePasswordRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(mobileNo, ""));
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        baseRequestModel.setRequest(updatePasswordRequestModel);
        // The progress dialog stays up until updateView hides it as its first step.
        showProgressdialog();
        NetworkEngine.with(this)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setHttpMethodType(1)
                .setRequestModel(baseRequestModel)
                .setRequestType(ApiConstants.REQUEST_TYPE.UPDATE_PASSWORD)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                .setServiceType(ApiConstants.SERVICE_TYPE.UPDATE_PASSWORD)
                .setClassType(UpdatePasswordResponseModel.class)
                .setUrl(UrlManager.getInstance(getApplicationContext()).getUpdate_password())
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (!isSuccess) {
            // On failure the reply object is shown through toString() as the message.
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        UpdatePasswordResponseModel response = (UpdatePasswordResponseModel) object;
        // Any code in SUCCESS_LIST counts as success; others show the server's description and
        // keep the form open.
        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
            Toast.makeText(this, getString(R.string.password_change_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, response.getResponse_description(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Typing in a field clears that field's error. */
    private static class ErrorClearer implements TextWatcher {
        private final TextInputLayout wrapper;

        ErrorClearer(TextInputLayout wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit; setErrorEnabled(false) also removes the error area, so the
            // layout closes the gap it left.
            wrapper.setError(null);
            wrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
