/*
 * Shows a review screen for paying a scanned code, either to a phone number (P2P) or to a merchant
 * whose details are fetched from the server, then checks amount, PIN and wallet balance and
 * submits the payment. Launch extras set type and qr_id, and a merchant type starts request 27,
 * whose reply in updateView fills userInfoQrModel and the form. Tapping pay first makes sure a
 * balance is known, asking for a refresh by local broadcast when it is stale, then validate picks
 * request 28 or 16. Successful replies update stored balances, record the transaction and open
 * TransactionDetailsActivity.
 */
package com.tornetro.oxigenwallet.payAtStore.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.model.request.MoneyTransferRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.PasswordInfoModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionDataModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.UserGetQrInfoRequestModel;
import com.tornetro.oxigenwallet.network.model.request.WalletPayToMerchantRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.MoneyTransferResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserGetQrInfoResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletPayToMerchantResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.UpdateTableTask;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.HashMap;

/**
 * Serves as its own click listener for the pay button and as the onUpdateViewListener that
 * NetworkEngine calls with each reply and the request code (27, 28 or 16) it was sent with.
 */
public class ScanCodeReviewAndPayActivity extends BaseActivity implements onUpdateViewListener, View.OnClickListener {

    private TextInputLayout namewrapper;
    private TextInputLayout amountwrapper;
    private TextInputLayout messagewrapper;
    private TextInputLayout pinWrapper;
    private TextView payNow;
    /**
     * Payment kind that steers validate and the request builders: the qr_type extra when flow is
     * 0, otherwise "MERCHANT"; only "P2P" and "MERCHANT" get special handling.
     */
    private String type;
    private TextView txtKYCStrip;
    private EditText name;
    private EditText amount;
    private EditText message;
    private EditText pin;
    private Context context;
    /**
     * Set to "send" only for a P2P code; validate then treats the name field as a phone number,
     * and finishClass leaves out STORE_ADDRESS.
     */
    private String transactionTypeForP2P = "";
    /**
     * Recipient details: built locally from qr_id for P2P, and for a merchant filled only by a
     * successful request 27 reply; requests 28 and 16 and their success handlers read it.
     */
    private UserGetQrInfoResponseModel.UserInfoQrModel userInfoQrModel;
    /**
     * Non-zero when the screen is reached with a merchant mobile number instead of a QR id;
     * request 27 then sends merchant_mdn rather than qr_id.
     */
    private int mFlowFrom;
    private String qr_id;
    /**
     * Cleared before each request and set only when a QR lookup reply succeeds.
     */
    private boolean gotresponse;
    /**
     * Start point, in milliseconds, for the time-spent value in generateNetCoreEvent.
     */
    long landingTime;
    private TextView infoIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.activity_scan_code_review_and_pay);
        // Any exception while wiring views or reading extras is only printed, so the screen may
        // open partly set up.
        try {
            initViews();
            initialiseToolBar(true, getResources().getString(R.string.review_and_pay_header));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        // Kept for the network, dialog and intent calls made later from callbacks.
        context = this;
        // Extras may be null when launched without any; then no type is set and no merchant lookup
        // runs.
        Bundle bundle = getIntent().getExtras();
        namewrapper = (TextInputLayout) findViewById(R.id.store_name_wrapper);
        amountwrapper = (TextInputLayout) findViewById(R.id.amount_wrapper);
        messagewrapper = (TextInputLayout) findViewById(R.id.message_wrapper);
        pinWrapper = (TextInputLayout) findViewById(R.id.pinWrapper);
        payNow = (TextView) findViewById(R.id.btn_login);
        payNow.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        amount = (EditText) findViewById(R.id.amount);
        message = (EditText) findViewById(R.id.message);

        pin = (EditText) findViewById(R.id.edtPIN);
        // Typing clears any PIN error and hides the keyboard once six characters are in, the same
        // length validate requires.
        pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pinWrapper.setErrorEnabled(false);
                if (pin.getText().toString().length() == 6) {
                    hideKeyboard();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each change goes through the shared amount validator and clears any amount error
                // left by validate or isSufficientBalance.
                CommonFunctionsUtil.validateAmountField(amount);
                amountwrapper.setError(null);
                amountwrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtKYCStrip = (TextView) findViewById(R.id.txt_kyc_strip);
        // Text for the KYC notice is read from stored preferences under kyc_strip_text.
        String text = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString ss = new SpannableString(text);
        // The link covers "Click here", 10 characters, when the stored text holds it.
        int start = text.indexOf("Click here");
        int end = start + 10;
        ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(this, txtKYCStrip);
        // indexOf gives -1 when the phrase is absent, so no span is set and the text shows plain.
        if (start >= 0) {
            ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), start, end, 0);
        }
        txtKYCStrip.setText(ss);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());

        // The notice is shown or removed from layout according to showKycStatus.
        if (showKycStatus(this)) {
            txtKYCStrip.setVisibility(View.VISIBLE);

        } else {
            txtKYCStrip.setVisibility(View.GONE);
        }


        // Whenever extras exist, the bundle below reads "flow" and replaces this value.
        if (getIntent() != null && getIntent().getIntExtra("flowFrom", 0) != 0) {
            mFlowFrom = getIntent().getIntExtra("flowFrom", 0);
        }


        if (bundle != null) {
            mFlowFrom = bundle.getInt("flow", 0);
            // qr_type is read only when flow is 0. With a non-zero flow, type is "MERCHANT", so
            // the merchant lookup runs by mobile number taken from qr_id.
            if (mFlowFrom == 0) {
                type = bundle.getString("qr_type");
            } else {
                type = "MERCHANT";
            }
            qr_id = bundle.getString("qr_id");
            // Any other qr_type leaves the form empty and starts no lookup.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "P2P":
                        // No server lookup for P2P: the mobile number from qr_id doubles as mdn
                        // and name.
                        userInfoQrModel = new UserGetQrInfoResponseModel().new UserInfoQrModel();
                        userInfoQrModel.setMdn(qr_id);
                        userInfoQrModel.setType("P2P");
                        userInfoQrModel.setName(qr_id);
                        // Normalises to a +91 number for display: 10 digits gain "+91"; 11 digits
                        // lose their first character then gain "+91", e.g. "01234567890" becomes
                        // "+911234567890"; 12 digits gain "+"; other lengths stay as they are.
                        String informed_qr_id = qr_id;
                        if (informed_qr_id.length() == 10) {
                            informed_qr_id = "+91" + informed_qr_id;
                        } else if (informed_qr_id.length() == 11) {
                            informed_qr_id = informed_qr_id.substring(1);
                            informed_qr_id = "+91" + informed_qr_id;
                        } else if (informed_qr_id.length() == 12) {
                            informed_qr_id = "+" + informed_qr_id;
                        }
                        // Shown read-only; validate later drops the first three characters, the
                        // +91 prefix added here, before checking the number.
                        name.setText(informed_qr_id);
                        name.setFocusable(false);
                        name.setClickable(false);
                        name.setHint("Mobile Number");
                        transactionTypeForP2P = "send";
                        break;
                    case "MERCHANT":
                        // Merchant name and any fixed amount arrive later through updateView.
                        hitApiRequest(27);
                        break;
                }
            }
            if (mFlowFrom != 0) {
                type = "MERCHANT";
            }

        }
        // Applies an input filter to the amount field based on the configured P2P maximum.
        CommonFunctionsUtil.setLengthInputFilter(amount, CommonFunctionsUtil.getLimit(this, "P2P", "MAX"));
        // Fetches or refreshes the balance on opening, without running the payment checks.
        fireBroadCastToGetBalance(false);

        infoIcon = (TextView) findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog(102);
            }
        });

    }

    /**
     * Makes sure a balance is at hand before paying; with no access token it does nothing. If the
     * last fetch is stale it sends UPDATE_WALLET_BALANCE; the reply arrives as BALANCE_UPDATED in
     * updateBalanceReciever, which only stores maxBalance, so a submit is not resumed on that
     * path. Otherwise the stored balance is used at once and, when isSubmit is true, the payment
     * checks run. Exceptions are swallowed.
     */
    private void fireBroadCastToGetBalance(boolean isSubmit) {
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                long lastFetchedTime = OxigenPrefrences.getInstance(this).getLong("last_fetched_balance_time");
                // 60 * 1000 ms is one minute: a fetch 90,000 ms ago requests a refresh, one 30,000
                // ms ago uses the stored value. A time of 0, set after a merchant payment, forces
                // the refresh.
                if (System.currentTimeMillis() - lastFetchedTime > 60 * 1000) {
                    Intent newIntent = new Intent("UPDATE_WALLET_BALANCE");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(newIntent);
                    LoggerUtil.d("--------", "broadcastFired");
                } else if (CommonFunctionsUtil.fetchBalance(this, 1) != null) {
                    maxBalance = CommonFunctionsUtil.fetchBalance(this, 1);
                    if (isSubmit) {
                        simulateButtonClick();
                    }
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Runs the pay checks against the main balance (fetchBalance index 1). checkNumberFormat must
     * run before validate because isSufficientBalance reads numberFlag, amountInt and amountFloat
     * that it sets. With no balance it falls back to the fetch path with submit on, which calls
     * back here when the stored balance is fresh.
     */
    private void simulateButtonClick() {
        mainAmount = CommonFunctionsUtil.fetchBalance(this, 1);
        if (!TextUtils.isEmpty(mainAmount)) {
            checkNumberFormat(mainAmount);
            validate();
        } else {
            fireBroadCastToGetBalance(true);
        }
    }

    /**
     * Builds and sends one request chosen by requestCode: 27 looks up QR or merchant info, 28 pays
     * a merchant from the wallet, 16 sends a money transfer. Replies come back to updateView with
     * the same code. A progress dialog is shown first; without network a network error dialog
     * appears instead, flagged true for the lookup. Exceptions while building are printed and
     * nothing is sent.
     */
    private void hitApiRequest(int requestCode) {
        try {
            showProgressdialog();
            if (!ConnectivityUtils.isNetworkEnabled(context)) {
                showNetworkErrorDialog(requestCode == 27 ? true : false);
                return;
            }

            NetworkEngine.RESPONSE_FORMAT service_type = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
            String servicename = "";
            Class classtype = null;
            BaseRequestModel requestModel = null;
            // user and transactionalInfo serve requests 27 and 28; request 16 builds its own.
            User user = new User();
            user.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));
            requestModel = new BaseRequestModel();
            TransactionInfoModel transactionalInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(context).getString("MobileNo"), "Check info for mobile ");
            gotresponse = false;
            switch (requestCode) {
                case 27:
                    UserGetQrInfoRequestModel userGetQrInfoRequestModel = new UserGetQrInfoRequestModel();
                    userGetQrInfoRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    userGetQrInfoRequestModel.setTransaction_info(transactionalInfo);
                    userGetQrInfoRequestModel.setUser(user);
                    userGetQrInfoRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(context));


                    UserGetQrInfoRequestModel.InfoModel info = new UserGetQrInfoRequestModel().new InfoModel();
                    // Flow 0 sends the scanned qr_id; otherwise qr_id holds a mobile number, sent
                    // as merchant_mdn with "91" in front, so a 10-digit number becomes 12 digits.
                    if (mFlowFrom == 0) {
                        info.setQr_id(qr_id);
                        info.setType("1");
                        info.setMerchant_mdn("");
                    } else {
                        String merchant_phn = "91" + qr_id;
                        info.setMerchant_mdn(merchant_phn);
                        info.setType("1");
                        info.setQr_id("");
                    }

                    userGetQrInfoRequestModel.setInfo(info);

                    requestModel.set_service("USER_GETQRINFO");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(userGetQrInfoRequestModel);
                    service_type = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    servicename = "USER_GETQRINFO";
                    classtype = UserGetQrInfoResponseModel.class;

                    break;

                case 28:
                    WalletPayToMerchantRequestModel model = new WalletPayToMerchantRequestModel();
                    model.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    model.setTransaction_info(transactionalInfo);
                    model.setUser(user);
                    model.setDevice_info(ApiRequestUtil.getDeviceInfo(context));
                    WalletPayToMerchantRequestModel.TransactionDataModel transactionDataModel = new WalletPayToMerchantRequestModel().new TransactionDataModel();

                    // Amount goes in hundredths of a rupee: "250" becomes 25000. Integer.parseInt
                    // accepts whole numbers only, so "250.50" throws into the outer catch.
                    transactionDataModel.setAmount(Integer.parseInt(amount.getText().toString().trim()) * 100);
                    transactionDataModel.setCurrency_code("INR");
                    transactionDataModel.setFee("");
                    transactionDataModel.setSurcharge("");
                    transactionDataModel.setCode("");
                    transactionDataModel.setCode_type("PROMO_CODE");
                    transactionDataModel.setMode("WALLET");
                    transactionDataModel.setControl_account("");
                    // Merchant fields come from the request 27 reply, with empty strings sent for
                    // missing values.
                    transactionDataModel.setMerchant_name(userInfoQrModel.getName() == null ? "" : userInfoQrModel.getName());
                    transactionDataModel.setQr_id(qr_id == null ? "" : qr_id);
                    transactionDataModel.setMerchant_mdn(userInfoQrModel == null || userInfoQrModel.getMdn() == null ? "" : userInfoQrModel.getMdn());
                    transactionDataModel.setNotification_no(userInfoQrModel == null || userInfoQrModel.getNotification_no() == null ? "" : userInfoQrModel.getNotification_no());

                    WalletPayToMerchantRequestModel.QRPartnerInfo partnerInfo = new WalletPayToMerchantRequestModel().new QRPartnerInfo();
                    partnerInfo.setName(userInfoQrModel == null || userInfoQrModel.getNotification_no() == null ? "" : userInfoQrModel.getPartner_name());

                    model.setPartner_info(partnerInfo);


                    model.setTransaction_data(transactionDataModel);
                    PasswordInfoModel passwordmodel = new PasswordInfoModel();
                    // The entered PIN travels in the request's password info.
                    passwordmodel.setData((pin.getText().toString().trim()));

                    model.setPassword_info(passwordmodel);
                    requestModel.set_service("WALLET_PAYTOMERCHANT");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(model);
                    service_type = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    servicename = "WALLET_PAYTOMERCHANT";
                    classtype = WalletPayToMerchantResponseModel.class;


                    break;

                // Money transfer, used for P2P codes and for merchant codes of type P2P or LP2P.
                // The recipient is the digits of the shown name, swapped for the merchant's mdn on
                // a merchant type, which also adds notification number, qr_id and partner name as
                // params 2 to 4.
                case 16:
                    User user4 = new User();
                    user4.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));
                    PasswordInfoModel passwordInfoModel1 = new PasswordInfoModel();
                    passwordInfoModel1.setData(pin.getText().toString());
                    TransactionDataModel transactionDataModel1 = new TransactionDataModel();
                    // Sent as text in hundredths, e.g. "120" becomes "12000".
                    transactionDataModel1.setAmount(String.valueOf((Integer.parseInt(amount.getText().toString())) * 100));
                    transactionDataModel1.setMessage(message.getText().toString());
                    transactionDataModel1.setRecipient(purifyNumber(name.getText().toString()));
                    if (type != null && type.equalsIgnoreCase("MERCHANT")) {
                        transactionDataModel1.setRecipient(purifyNumber(userInfoQrModel.getMdn()));
                    }
                    transactionDataModel1.setType("send");
                    ChannelInfoModel channelInfoModel1 = new ChannelInfoModel();
                    channelInfoModel1.setChannel_instance_id("01");
                    channelInfoModel1.setInstrument("3");
                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(context).getString("MobileNo"), "Get User info for mobile " + OxigenPrefrences.getInstance(context).getString("MobileNo"));
                    DeviceInfoModel deviceInfoModel1 = ApiRequestUtil.getDeviceInfo(context);
                    MoneyTransferRequestModel moneyTransferRequestModel = new MoneyTransferRequestModel();
                    moneyTransferRequestModel.setPassword_info(passwordInfoModel1);
                    moneyTransferRequestModel.setChannel_info(channelInfoModel1);
                    moneyTransferRequestModel.setTransaction_data(transactionDataModel1);
                    moneyTransferRequestModel.setUser(user4);
                    moneyTransferRequestModel.setDevice_info(deviceInfoModel1);
                    moneyTransferRequestModel.setTransaction_info(transactionInfoModel);

                    if (type != null && type.equalsIgnoreCase("MERCHANT")) {
                        ParamModel paramModel = new ParamModel();
                        paramModel.setParam_2(userInfoQrModel.getNotification_no());
                        paramModel.setParam_3(qr_id);
                        paramModel.setParam_4(userInfoQrModel.getPartner_name());
                        moneyTransferRequestModel.setParams(paramModel);
                    }


                    // A fresh BaseRequestModel replaces the one built above, and this reply is
                    // parsed as WALLET_SERVICE_TYPE_APIS rather than OLD_APIS.
                    requestModel = new BaseRequestModel();

                    requestModel.set_service("MONEYTRANSFER_REQUEST");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(moneyTransferRequestModel);
                    servicename = "MONEYTRANSFER_REQUEST";
                    classtype = MoneyTransferResponseModel.class;
                    service_type = NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS;

                    break;


            }

            // All three requests use one base URL; the service name picks the operation.
            String url = UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl();

            if (gotresponse == false)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            // setRequestType carries requestCode so updateView can tell replies apart, and
            // setUpdateViewListener makes this activity the receiver.
            NetworkEngine.with(context).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setResponseFormat(service_type).setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo")).setClassType(classtype).setUrl(url).setServiceType(servicename).setRequestModel(requestModel).setRequestType(requestCode).setUpdateViewListener(this).build();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Handles each reply. A failure shows a dialog with the model's text, whose last flag marks a
     * failed QR lookup. On success the handling depends on requestCode; exceptions anywhere are
     * only printed.
     */
    @Override
    public void updateView(Object model, boolean success, int requestCode) {
        try {
            hideProgressDialog();

            if (!success) {
                final boolean isQrRequest = requestCode == 27 ? true : false;
                OperatorInfoDialog dialog = new OperatorInfoDialog(model.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1, isQrRequest);
                dialog.showDialog();
            } else {

                switch (requestCode) {
                    case 27:
                        gotresponse = true;
                        UserGetQrInfoResponseModel userGetQrInfoResponseModel = (UserGetQrInfoResponseModel) model;
                        try {
                            // The host code is compared, ignoring case, to the second entry of the
                            // success codes; only then is the merchant info used.
                            if (userGetQrInfoResponseModel.getService_response().getResponse_info().getHost_code().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {

                                try {
                                    // Replaces any placeholder; from here validate reads this
                                    // object's type (P2M, LP2M, P2P or LP2P) to choose the
                                    // request.
                                    userInfoQrModel = userGetQrInfoResponseModel.getService_response().getInfo();
                                    // Falls back to the mdn when the merchant has no name.
                                    if (!TextUtils.isEmpty(userInfoQrModel.getName())) {
                                        name.setText(userInfoQrModel.getName());
                                    } else {
                                        name.setText(userInfoQrModel.getMdn());
                                    }
                                    name.setFocusable(false);
                                    name.setClickable(false);
                                    // A fixed amount in the QR prefills the field, otherwise it is
                                    // cleared; either way the amount watcher runs.
                                    amount.setText(TextUtils.isEmpty(userInfoQrModel.getAmount()) ? "" : userInfoQrModel.getAmount());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {

                                // Lookup rejected: the system description is shown, flagged as a
                                // QR request.
                                OperatorInfoDialog dialog1 = new OperatorInfoDialog(userGetQrInfoResponseModel.getService_response().getResponse_info().getSystem_description(), getResources().getString(R.string.information), this, R.drawable.info_popup, getResources().getString(R.string.ok_capitalize), 1, true);
                                dialog1.showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 28:

                        WalletPayToMerchantResponseModel walletPayToMerchantResponseModel = (WalletPayToMerchantResponseModel) model;
                        try {
                            // Unlike request 27, this host code check is case-sensitive.
                            if (walletPayToMerchantResponseModel.getService_response().getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                                try {
                                    String trans_id = walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTransaction_no();

                                    // Wallet balances in the reply are turned into the wallet-info
                                    // type and stored, but only when the reply includes them.
                                    if (walletPayToMerchantResponseModel.getService_response().getWallets() != null) {
                                        WalletPayToMerchantResponseModel.Wallets wallets = walletPayToMerchantResponseModel.getService_response().getWallets();
                                        CommonFunctionsUtil.updateWalletBalance(this, new WalletInfoResponseModel().new Wallets(wallets));
                                    }
                                    // Records the merchant payment as "p2m" for the
                                    // recent-transactions table.
                                    TransactionModel transactionModel = new TransactionModel();
                                    transactionModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                                    transactionModel.setTransactionType("p2m");
                                    transactionModel.setTo(userInfoQrModel.getMdn());
                                    transactionModel.setRequestee(TextUtils.isEmpty(userInfoQrModel.getName()) ? "unknown" : userInfoQrModel.getName());
                                    transactionModel.setFrom(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                    transactionModel.setAmount(amount.getText().toString());
                                    updateRecentTransaction(transactionModel);
                                    // Zeroing the fetch time makes the next
                                    // fireBroadCastToGetBalance request a fresh balance, since now
                                    // minus 0 is far over a minute.
                                    OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0);
                                    finishClass(walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTransaction_no(), walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTime_stamp());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // The host description from the reply becomes the error text.
                                String closingDialogMsg = walletPayToMerchantResponseModel.getService_response().getResponse_info().getHost_description();
                                OperatorInfoDialog noInternetDialog = new OperatorInfoDialog(closingDialogMsg, getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                                noInternetDialog.showDialog();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;


                    // Success here is judged by the top-level response code being in SUCCESS_LIST,
                    // not by the host code.
                    case 16:
                        MoneyTransferResponseModel moneyTransferResponseModel = (MoneyTransferResponseModel) model;
                        if (moneyTransferResponseModel != null) {
                            MoneyTransferResponseModel.ServiceResponse serviceResponse = moneyTransferResponseModel.getService_response();
                            String responseCode = moneyTransferResponseModel.getResponse_code();
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseCode)) {

                                CommonFunctionsUtil.updateWalletBalance(this, moneyTransferResponseModel.getService_response().getWallets());

                                TransactionModel transactionModel = new TransactionModel();
                                transactionModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                                transactionModel.setTransactionType("p2p");
                                // Recorded as "p2p" unless the screen was opened for a merchant.
                                if (type != null && type.equalsIgnoreCase("MERCHANT")) {
                                    transactionModel.setTransactionType("p2m");
                                }
                                transactionModel.setTo(userInfoQrModel.getMdn());
                                transactionModel.setRequestee(TextUtils.isEmpty(userInfoQrModel.getName()) ? "unknown" : userInfoQrModel.getName());
                                transactionModel.setFrom(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                transactionModel.setAmount(amount.getText().toString());
                                updateRecentTransaction(transactionModel);

                                // Analytics events are sent before the details screen opens.
                                firebaseEvent("Complete");
                                netCoreEvent("Success", "0");


                                finishClass(serviceResponse.getTransaction_info().getTransaction_no(), serviceResponse.getTransaction_info().getTime_stamp());
                            } else {

                                // Failure analytics carry the host code from the service response.
                                firebaseEvent("Failed");
                                netCoreEvent("Failed", serviceResponse.getResponse_info().getHost_code());


                                // The top-level response message is shown to the user.
                                String closingDialogMsg = moneyTransferResponseModel.getResponse_message();
                                OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(closingDialogMsg, getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                                operatorInfoDialog.showDialog();
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * Sends a scan-payment analytics event with status, the amount as typed and the response code;
     * success passes "0". Each key keeps its type prefix, such as "s^".
     */
    private void netCoreEvent(String status, String responseCode) {

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("s^Status", status);
        properties.put("s^Amount", amount.getText().toString());
        properties.put("s^Type", "Scan");
        properties.put("s^ResponseCode", responseCode);
        AnalyticsManager.registerNetCoreEvent(this, 116, properties);

    }

    /**
     * Logs the amount in hundredths, e.g. "75" becomes "7500", with status Complete or Failed;
     * called only for request 16, so it covers merchant transfers as well as P2P.
     */
    private void firebaseEvent(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("Amount", String.valueOf((Integer.parseInt(amount.getText().toString())) * 100));
        bundle.putString("Status", status);
        bundle.putString("Type", "Scan");
        AnalyticsManager.getInstance(this).logFirebaseEvent("P2P_Completed", bundle);
    }

    /**
     * Saves the transaction to the recent list through UpdateTableTask, started with execute().
     */
    private void updateRecentTransaction(TransactionModel transactionModel) {
        UpdateTableTask updateTableTask = new UpdateTableTask(this, transactionModel);
        updateTableTask.execute();
        LoggerUtil.d("-------------", "db updated");
    }

    /**
     * Opens the transaction details screen with amount, message, the recipient as shown in the
     * name field, transfer type, order id and time. STORE_ADDRESS holds the merchant mdn only when
     * transactionTypeForP2P is empty, that is for any code not of type P2P. Exceptions are
     * swallowed.
     */
    private void finishClass(String trans_id, String timeStamp) {

        try {
            Intent intent = new Intent(context, TransactionDetailsActivity.class);
            intent.putExtra("SEND_MONEY_AMOUNT", parseAmount(amount.getText().toString()));
            intent.putExtra("SEND_MONEY_MESSAGE", message.getText().toString());
            intent.putExtra("SEND_MONEY_RECIPIENT", name.getText().toString());
            intent.putExtra("MONEY_TRANSFER_TYPE", transactionTypeForP2P);
            intent.putExtra("ORDER_ID", trans_id);
            intent.putExtra("TIME_STAMP", timeStamp);
            intent.putExtra("STATUS", " Success");
            if (TextUtils.isEmpty(transactionTypeForP2P)) {
                intent.putExtra("STORE_ADDRESS", userInfoQrModel.getMdn());
            }
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // maxBalance starts empty, so the first tap normally goes through the fetch path.
            case R.id.btn_login:
                if (!TextUtils.isEmpty(maxBalance)) {
                    simulateButtonClick();
                } else {
                    fireBroadCastToGetBalance(true);
                }
        }
    }


    /**
     * Checks the form and, when everything passes, chooses the request. Limits start at 10 and
     * 4000; min is replaced if it parses and max only if both do. An amount error takes priority,
     * so a bad amount hides a short-PIN error. Any exception here, number format or other, sends
     * the user to DashboardActivity with CLEAR_TOP and SINGLE_TOP.
     */
    private void validate() {
        int minLimit = 10;
        int maxLimit = 4000;

        try {
            minLimit = Integer.parseInt(CommonFunctionsUtil.getLimit(context, "P2P", "MIN"));
            maxLimit = Integer.parseInt(CommonFunctionsUtil.getLimit(context, "P2P", "MAX"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            boolean result = true;
            AmountCheckerModel model = CommonFunctionsUtil.validateAmount(this, amount.getText().toString().trim(), minLimit, maxLimit);


            if (!model.getResult()) {
                amountwrapper.setError(model.getErrorMessage());
                amountwrapper.setErrorEnabled(true);
                result = false;
            } else if (pin.getText().toString().length() < 6) {
                pinWrapper.setError(getResources().getString(R.string.pin_error));
                pinWrapper.setErrorEnabled(true);
                result = false;
            }

            // An empty name fails without showing any error. For P2P the first three characters,
            // the +91 prefix, are dropped before checking: "+911234567890" checks "1234567890".
            if (!TextUtils.isEmpty(name.getText().toString())) {
                if ((!TextUtils.isEmpty(type) && type.equalsIgnoreCase("P2P")) || transactionTypeForP2P.equalsIgnoreCase("send")) {
                    if (!CommonFunctionsUtil.validateMobileNumber(name.getText().toString().substring(3))) {
                        namewrapper.setError(getString(R.string.errValidMobile));
                        namewrapper.setErrorEnabled(true);
                        result = false;
                    }
                }
            } else {
                result = false;
            }

            // With all checks passed, P2P goes straight to request 16 if the balance suffices, and
            // a merchant code depends on its looked-up type.
            if (result) {
                if (type != null && type.equalsIgnoreCase("P2P")) {
                    if (isSufficientBalance()) {
                        hitApiRequest(16);
                    } else {
                        Toast.makeText(context, getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show();
                    }
                } else if (type != null && type.equalsIgnoreCase("MERCHANT")) {
                    if (isSufficientBalance()) {


                        // LP2M and P2M pay the merchant through request 28; P2P and LP2P use the
                        // transfer request 16; any other type sends nothing.
                        if (userInfoQrModel.getType().equalsIgnoreCase("LP2M") || userInfoQrModel.getType().equalsIgnoreCase("P2M")) {
                            gotresponse = false;
                            hitApiRequest(28);
                        } else if (userInfoQrModel.getType().equalsIgnoreCase("P2P") || userInfoQrModel.getType().equalsIgnoreCase("LP2P")) {
                            hitApiRequest(16);
                        }
                    } else {
                        // Only LP types explain a shortfall. Example: balance index 0 is 500 and
                        // index 1 is 300, so cashPlus is "200.0". For LP2P the limit is 300 - 200
                        // = 100, so an amount of 150 gives amountDiff 50 and the error shows; for
                        // LP2M the limit is the whole 300.
                        if (userInfoQrModel.getType().equalsIgnoreCase("LP2M") || userInfoQrModel.getType().equalsIgnoreCase("LP2P")) {
                            int amountDiff = 0;
                            String cashPlus = "" + (Double.parseDouble(CommonFunctionsUtil.fetchBalance(this, 0)) - Double.parseDouble(CommonFunctionsUtil.fetchBalance(this, 1)));
                            mainAmount = CommonFunctionsUtil.fetchBalance(this, 1);
                            try {
                                // The cast drops decimals: a limit of 99.75 becomes 99.
                                int amountToSend = (int) Float.parseFloat(RestrictedBalanceDecemalTwoDigits(cashPlus, mainAmount));
                                amountDiff = Integer.parseInt(amount.getText().toString()) - amountToSend;
                            } catch (Exception e) {

                            }
                            if (amountDiff > 0) {
                                amountwrapper.setError(getString(R.string.amount_more_than_wallet_balance));
                                amountwrapper.setErrorEnabled(true);

                            }
                        }
                    }
                } else {
                    // A type other than P2P or MERCHANT, null included, sends a transfer with no
                    // balance check.
                    hitApiRequest(16);
                }
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }


    }

    /**
     * Gives the spendable balance as text. amount is the gap between balance index 0 and index 1,
     * floored at 0; P2M and LP2M codes may use the whole mainAmount, other types mainAmount minus
     * that gap. Example: main "300" with gap "-20.0" floors to 0, so a P2P code gets "300.0".
     * Unparseable numbers give ""; other exceptions give mainAmount back.
     */
    private String RestrictedBalanceDecemalTwoDigits(String amount, String mainAmount) {
        try {
            Float result = 0.0f;
            Float main = Float.parseFloat(mainAmount);
            Float accountBalance = Float.parseFloat(amount);
            try {
                if (accountBalance < 0) {
                    accountBalance = 0.0f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfoQrModel != null && userInfoQrModel.getType() != null && userInfoQrModel.getType().equalsIgnoreCase("P2M")||userInfoQrModel.getType().equalsIgnoreCase("LP2M")) {
                result = main;
            } else {
                result = main - accountBalance;
            }


            return result + "";
        } catch (NumberFormatException e) {

            return "";

        } catch (Exception e) {
            return mainAmount;
        }


    }

    /**
     * True when the last balance read had a decimal point; selects the float branch in
     * isSufficientBalance.
     */
    private boolean numberFlag;
    private int amountInt;
    /**
     * Latest main balance (fetchBalance index 1) as text, reread before each check.
     */
    private String mainAmount;
    private Float amountFloat;
    /**
     * Empty until a balance is read; the pay button uses it to decide whether to fetch first.
     */
    private String maxBalance = "";

    /**
     * "250.50" sets amountFloat 250.5 and numberFlag true; "250" sets amountInt 250 and numberFlag
     * false. Null or empty input keeps the earlier values.
     */
    private void checkNumberFormat(String balance) {
        if (balance != null && !balance.equals("")) {
            if (balance.contains(".")) {
                amountFloat = Float.parseFloat(balance);
                numberFlag = true;
            } else {
                amountInt = Integer.parseInt(balance);
                numberFlag = false;
            }
        }
    }

    /**
     * Float branch: false when the amount is over either the restricted balance or the main
     * balance, with no error shown. Int branch: compares with amountInt from the last
     * checkNumberFormat, so 250 against "300" returns false and shows the main-amount error.
     * Otherwise the amount error is cleared and true returned.
     */
    private boolean isSufficientBalance() {
        if (numberFlag) {
            String cashPlus = "" + (Double.parseDouble(CommonFunctionsUtil.fetchBalance(this, 0)) - Double.parseDouble(CommonFunctionsUtil.fetchBalance(this, 1)));
            mainAmount = CommonFunctionsUtil.fetchBalance(this, 1);
            if (Float.parseFloat(RestrictedBalanceDecemalTwoDigits(cashPlus, mainAmount)) < Float.parseFloat(amount.getText().toString().trim())) {
                return false;
            } else if (Float.parseFloat(mainAmount) < Float.parseFloat(amount.getText().toString().trim())) {
                return false;
            } else {
                amountwrapper.setErrorEnabled(false);
            }
        } else {
            if (amountInt < Integer.parseInt(amount.getText().toString().trim())) {
                amountwrapper.setError(getString(R.string.mainAmountText));
                amountwrapper.setErrorEnabled(true);
                return false;
            } else {
                amountwrapper.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Keeps only digits, e.g. "+91 12345-67890" becomes "911234567890"; Character.isDigit also
     * accepts non-ASCII digits.
     */
    private String purifyNumber(String number) {
        String finalAnswer = "";
        for (int i = 0; i < number.length(); i++) {
            char currentChar = number.charAt(i);
            if (Character.isDigit(currentChar)) {
                finalAnswer = finalAnswer + currentChar;
            }
        }
        return finalAnswer;
    }


    /**
     * Runs on BALANCE_UPDATED while registered between onStart and onStop. It stores the new main
     * balance in maxBalance, or shows a try-again dialog if none is stored; it does not run the
     * payment checks.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                LoggerUtil.d("--------", "broadcastrecieved");
                if (CommonFunctionsUtil.fetchBalance(ScanCodeReviewAndPayActivity.this, 1) != null) {
                    maxBalance = CommonFunctionsUtil.fetchBalance(ScanCodeReviewAndPayActivity.this, 1);
                } else {
                    OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(getResources().getString(R.string.please_try_again), getResources().getString(R.string.information), ScanCodeReviewAndPayActivity.this, R.drawable.info_popup, getResources().getString(R.string.ok_capitalize));
                    operatorInfoDialog.showDialog();
                }
            } catch (Exception e) {
            }

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registered here and removed in onStop, so balance replies that arrive while stopped
            // are missed.
            LocalBroadcastManager.getInstance(this).registerReceiver(updateBalanceReciever, new IntentFilter("BALANCE_UPDATED"));
            LoggerUtil.d("--------", "broadcastregistered");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBalanceReciever);
            LoggerUtil.d("--------", "unregistered");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Logs the time-spent event after the base back handling, with an empty type.
        super.onBackPressed();
        generateNetCoreEvent("");
    }

    /**
     * Time spent is whole seconds from landingTime to now; integer division drops the rest, so
     * 95,400 ms gives 95.
     */
    private void generateNetCoreEvent(String status) {
        long curtime = System.currentTimeMillis();
        Integer time = (int) ((curtime - landingTime) / 1000);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("i^Time_Spent", time);
        properties.put("s^Amount", amount.getText().toString());
        properties.put("s^Type", status);
        AnalyticsManager.registerNetCoreEvent(this, 116, properties);

    }
}
