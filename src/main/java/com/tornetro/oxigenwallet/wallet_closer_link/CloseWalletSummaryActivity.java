/*
 * Shows the review step of wallet closure and submits it with the user's PIN. onCreate reads the
 * bank details, amount and reason from the Intent that CloseWalletActivity filled, and shows them
 * next to the stored name, mobile number and current date. Submit checks that at least six PIN
 * characters were typed, then hitApiRequest(121) builds a WalletClosureRequestModel and sends it
 * through NetworkEngine. updateView logs the outcome to analytics and either opens
 * TransactionDetailsActivity or shows the server message. All request data travels through the
 * fields set in onCreate, so the PIN entry is the only user input read at submit time.
 */
package com.tornetro.oxigenwallet.wallet_closer_link;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.VasWalletToBankRequestModel;
import com.tornetro.oxigenwallet.network.model.request.WalletClosureRequestModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;

import java.util.HashMap;

public class CloseWalletSummaryActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtPin;
    private TextView tvMobile, tvDate;
    private TextView tvWalletName, tvBankName, tvName, tvAccountNumber, tvIfscCode;
    private TextView tvAmount;
    private TextInputLayout tilPinWrapper;

    /**
     * Set from the Intent extras in onCreate and reused without change for the request in
     * hitApiRequest and for the extras passed to TransactionDetailsActivity.
     */
    String bankName, name, ifsc, accountNumber, amount,reason;
    /**
     * Attached to edtPin in setUpUI; only onTextChanged does any work.
     */
    TextWatcher pinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit clears the error that validate set, so the message does not stay once the
            // user starts fixing the PIN.
            tilPinWrapper.setError(null);
            tilPinWrapper.setErrorEnabled(false);
            // Hides the keyboard at exactly six characters, the length that validate requires at
            // minimum.
            if(charSequence.length() == 6){
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_wallet_summary);
        try
        {
            // When offline, the method returns before setUpUI and before any Intent extra is read.
            if(!(ConnectivityUtils.isNetworkEnabled(this)))
            {
                showNetworkErrorDialog(true);
                return;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        setUpUI();
        // The toolbar is set up after setUpUI, once the content view has been inflated.
        initialiseToolBar(true, "Review", false, false);
        if (getIntent() != null) {
            name=getIntent().getStringExtra("beneficiary_name");
            bankName=getIntent().getStringExtra("selected_bank");
            accountNumber=getIntent().getStringExtra("account_number");
            amount=getIntent().getStringExtra("amount");
            // Reads the IFSC from the key "0", which is the same key CloseWalletActivity writes it
            // under.
            ifsc=getIntent().getStringExtra("0");
            reason = getIntent().getStringExtra("reason");

            tvIfscCode.setText(ifsc);
            // The wallet holder name comes from stored preferences and not from the Intent, joined
            // as first name, space, last name.
            tvWalletName.setText(OxigenPrefrences.getInstance(this).getString("firstname") + " " + OxigenPrefrences.getInstance(this).getString("last_name"));
            tvBankName.setText(bankName);
            tvName.setText(name);
            tvAccountNumber.setText(String.format("Acc no. %s",accountNumber));
            tvAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + amount);
            tvDate.setText(DateUtil.getCurrentDate());
            tvMobile.setText(OxigenPrefrences.getInstance(this).getString("MobileNo"));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmitSummary:
                // Request type 121 is the only case hitApiRequest builds and the only one
                // updateView handles.
                if (validate()) {
                    hitApiRequest(121);
                }
                break;
        }
    }

    private boolean validate() {
        // The trimmed length must be at least six. For example "12345" shows the error and
        // "123456" passes. The digits themselves are not checked here.
        if (edtPin.getText().toString().trim().length() < 6) {
            tilPinWrapper.setError(getString(R.string.enter_valid_6_digit_pin));
            return false;
        }
        return true;
    }

    private void setUpUI() {
        findViewById(R.id.tvSubmitSummary).setOnClickListener(this);
        edtPin = (EditText) findViewById(R.id.edt_pin);
        tilPinWrapper = (TextInputLayout) findViewById(R.id.pin_wrapper);
        tvMobile = (TextView) findViewById(R.id.tv_mobile_number);
        tvWalletName = (TextView) findViewById(R.id.tv_wallet_name);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvName = (TextView) findViewById(R.id.tv_account_name);
        tvAccountNumber = (TextView) findViewById(R.id.tv_account_number);
        tvIfscCode = (TextView) findViewById(R.id.tv_ifsc_code);
        tvDate = (TextView) findViewById(R.id.tv_date_time);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        edtPin.addTextChangedListener(pinWatcher);
    }

    /**
     * Checks the network again because the connection may have dropped since onCreate. It then
     * fills the request model for the given type, shows the progress dialog and starts the
     * NetworkEngine call. updateView later hides that dialog.
     */
    private void hitApiRequest(int requestType) {
        try {
            if(!(ConnectivityUtils.isNetworkEnabled(this)))
            {
                showNetworkErrorDialog();
                return;
            }
            Class clz = null;
            String url = "";
            BaseRequestModel requestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            String serviceType = "";

            // Only case 121 sets a URL, response class and service type.
            switch (requestType) {
                case 121:
                    WalletClosureRequestModel walletClosureRequestModel = new WalletClosureRequestModel();
                    WalletClosureRequestModel.TransactionData transactionData = new WalletClosureRequestModel.TransactionData();
                    // The amount string carried from the previous screen goes through rupeetoPaise
                    // before it is set on the transaction.
                    transactionData.setAmount(rupeetoPaise(amount));
                    transactionData.setRemarks("Remarks");
                    transactionData.setAccount_holder_name(name);
                    transactionData.setIfsc_code(ifsc);
                    transactionData.setAccount_no(accountNumber);
                    transactionData.setBank_name(bankName);
                    transactionData.setMobile(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    transactionData.setReason(reason);
                    transactionData.setUpdated_by("Admin");

                    VasWalletToBankRequestModel vasWalletToBankRequestModel = new VasWalletToBankRequestModel();
                    VasWalletToBankRequestModel.PasswordInfoModel passwordInfoModel = vasWalletToBankRequestModel.new PasswordInfoModel();
                    // The PIN is placed in the password info object as typed in edtPin.
                    passwordInfoModel.setData(edtPin.getText().toString());

                    WalletClosureRequestModel.User user = new WalletClosureRequestModel.User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    walletClosureRequestModel.setUser(user);
                    walletClosureRequestModel.setTransaction_data(transactionData);
                    // The transaction info is built from the stored mobile number, the same value
                    // sent as the user MDN and the transaction mobile.
                    walletClosureRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "Get User info for mobile"));
                    walletClosureRequestModel.setPassword_info(passwordInfoModel);
                    requestModel.setService_request(walletClosureRequestModel);
                    url = urlManager.getWallet_closure();
                    clz = BaseWalletServiceResponseModel.class;
                    serviceType = "wallet_closure";
                    break;

            }
            showProgressdialog();
            // Posts with method type 1 and the WALLET_SERVICE_TYPE_APIS response format, so the
            // reply is parsed as BaseWalletServiceResponseModel and comes back to updateView
            // tagged 121.
            NetworkEngine.with(this)
                    .setRequestType(requestType)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS)
                    .setServiceType(serviceType)
                    .setClassType(clz)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object data, boolean isResponeSuccess, int requestType) {
        try {
            hideProgressDialog();
            // A transport failure only shows a toast. The user stays on this screen and can submit
            // again.
            if (!isResponeSuccess) {
                Toast.makeText(this, getResources().getString(R.string.we_are_unable_to), Toast.LENGTH_SHORT).show();
            } else {
                switch (requestType) {
                    case 121:
                        BaseWalletServiceResponseModel baseWalletServiceResponseModel = (BaseWalletServiceResponseModel) data;
                        // A null model means the reply could not be turned into a response object,
                        // and this branch shows the generic error toast.
                        if (baseWalletServiceResponseModel != null) {
                            HashMap<String, Object> properties = new HashMap<String, Object>();

                            properties.put("s^MDN", OxigenPrefrences.getInstance(this).getString("MobileNo"));
                            properties.put("s^reason", reason);
                            properties.put("s^Amount", amount);
                            properties.put("s^responseCode", baseWalletServiceResponseModel.getResponse_code());

                            // Event 151 is logged for every parsed reply, success or not, with the
                            // response code included so both outcomes can be told apart.
                            AnalyticsManager.registerNetCoreEvent(this,151,properties);
                            // Only a code in SUCCESS_LIST opens the result screen. Any other code
                            // shows the server's response message and keeps the summary open.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(baseWalletServiceResponseModel.getResponse_code())) {
                                Intent intent = new Intent(this, TransactionDetailsActivity.class);
                                intent.putExtra("account_number", accountNumber);
                                intent.putExtra("beneficiary_mobile", OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                intent.putExtra("amount", amount);
                                intent.putExtra("selected_bank", bankName);
                                intent.putExtra("beneficiary_name", name);
                                // from_screen tells TransactionDetailsActivity that this
                                // transaction came from wallet closure.
                                intent.putExtra("from_screen","wallet_closure");
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, baseWalletServiceResponseModel.getResponse_message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Errors thrown while handling the reply, such as a failed cast, are caught and
            // printed, and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
