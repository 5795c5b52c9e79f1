/*
 * Collects the six-digit OTP for a limit change and posts it to the limit_set URL through
 * NetworkEngine, together with the limit values and user details carried in the starting intent.
 * The from_screen extra picks the request type, the transaction_type text and the service type. An
 * SMS receiver can fill the OTP field through a local broadcast that is registered in onCreate and
 * removed in onDestroy. On a success code the server's message is toasted and the screen closes;
 * otherwise the message is shown under the OTP field and the user can try again.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.SetLimitP2ARequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.SetLimitResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;

/**
 * OTP step of setting transfer limits: the limits entered on TransactionLimitActivity (P2A, P2P)
 * or BeneficiaryLimitActivity (one beneficiary) are sent to limit_set together with the OTP of
 * the generate-otp call, whose reference number arrives as an extra.
 */
public class TransactionLimitOTPActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtOTP;
    private TextInputLayout otpWrapper;
    private String fromScreen;

    /**
     * Fills the OTP field from the "otp" extra of any "otp_action" local broadcast while this
     * screen exists; the user can still edit the field before submitting.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            edtOTP.setText(intent.getStringExtra("otp"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initialiseToolBar(true, getString(R.string.verify_otp));
        fromScreen = getIntent().getStringExtra("from_screen");
        otpWrapper = findViewById(R.id.otpWrapper);
        edtOTP = findViewById(R.id.edtOTP);
        TextView btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);
        // Sets the shared static otpType of IncomingSmsReceiver to 1 before listening; nothing
        // here sets it back when the screen closes.
        IncomingSmsReceiver.otpType = 1;
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp_action"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so broadcasts after the screen is gone no
        // longer reach its views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_done) {
            // Only the trimmed length is checked: " 123456 " passes, while "12345" sets the error.
            if (edtOTP.getText().toString().trim().length() != 6) {
                otpWrapper.setError("Please enter a valid 6-digit OTP to verify.");
            } else {
                otpWrapper.setError(null);
                // SETLIMITBENEFICIARY as from_screen selects the beneficiary request type; any
                // other value, null included, selects SETLIMITP2AP2P.
                hitApiRequest(ApiConstants.SERVICE_TYPE.SETLIMITBENEFICIARY.equals(fromScreen)
                        ? ApiConstants.REQUEST_TYPE.SETLIMITBENEFICIARY : ApiConstants.REQUEST_TYPE.SETLIMITP2AP2P);
            }
        }
    }

    private void hitApiRequest(int requestType) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showNetworkErrorDialog();
            return;
        }
        Intent intent = getIntent();
        SetLimitP2ARequestModel request = new SetLimitP2ARequestModel();
        SetLimitP2ARequestModel.TransactionDataP2ALimitModel data = request.new TransactionDataP2ALimitModel();
        // SETLIMITP2A gives "P2A" and SETLIMITP2P gives "P2P"; any other from_screen falls through
        // to "BENEFICIARY".
        data.setTransaction_type(ApiConstants.SERVICE_TYPE.SETLIMITP2A.equals(fromScreen) ? "P2A"
                : ApiConstants.SERVICE_TYPE.SETLIMITP2P.equals(fromScreen) ? "P2P" : "BENEFICIARY");
        // The limits are passed on as the strings the earlier screen put in; a missing extra
        // becomes null in the request.
        data.setTransaction_limit_per_day(intent.getStringExtra("TRANSACTION_LIMIT_PER_DAY"));
        data.setTransaction_limit_per_month(intent.getStringExtra("TRANSACTION_LIMIT_PER_MONTH"));
        data.setValue_limit_per_day(intent.getStringExtra("VALUE_LIMIT_PER_DAY"));
        data.setValue_limit_per_month(intent.getStringExtra("VALUE_LIMIT_PER_MONTH"));
        // BENEFICIARY_ID is read for every type; a P2A or P2P caller that does not set it leaves
        // it null.
        data.setBeneficiary_id(intent.getStringExtra("BENEFICIARY_ID"));
        SetLimitP2ARequestModel.UserModelP2ALimitModel user = request.new UserModelP2ALimitModel();
        user.setOtp(edtOTP.getText().toString().trim());
        user.setUsername(intent.getStringExtra("mobile_no"));
        user.setReferenceNumber(intent.getStringExtra("user_reference_number"));
        request.setTransaction_data(data);
        request.setUser(user);
        request.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        baseRequestModel.setRequest(request);
        showProgressdialog();
        NetworkEngine.with(this)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setHttpMethodType(1)
                .setRequestModel(baseRequestModel)
                .setRequestType(requestType)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                .setServiceType(fromScreen)
                .setClassType(SetLimitResponseModel.class)
                .setUrl(UrlManager.getInstance(getApplicationContext()).getLimit_set())
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object o, boolean status, int reqType) {
        hideProgressDialog();
        // On failure the object may be of another type, so it is cast only when it is a
        // SetLimitResponseModel; otherwise its text is shown as the error.
        SetLimitResponseModel response = o instanceof SetLimitResponseModel ? (SetLimitResponseModel) o : null;
        if (status && response != null && ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
            Toast.makeText(this, response.getResponse_description(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            otpWrapper.setError(response != null ? response.getResponse_description() : String.valueOf(o));
        }
    }
}
