/*
 * Shows a review screen for a wallet-to-bank transfer, fetches the surcharge for it, and sends the
 * transfer once a PIN is entered. onCreate copies the launching intent's extras into the shared
 * bundle and transferAmount, then fires request 79 for the surcharge. updateView handles that
 * reply by storing surchargeAmt and netPayable and showing the totals. Tapping send validates the
 * PIN and fires request 21, whose body reuses bundle, transferAmount and surchargeAmt, so it
 * relies on the surcharge reply having arrived first. A successful transfer logs two analytics
 * events and passes the enlarged bundle on to TransactionDetailsActivity; a failed one shows a
 * dialog.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.RequestModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.Txn_GetSurchargeRequest;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.VasWalletToBankRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.Txn_GetSurchargeResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.VasWalletToBankResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the click listener for the send button and as the network callback; the request type
 * given to NetworkEngine (79 or 21) comes back as the flag in updateView, which picks the branch.
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener {
    TextView title, beneficiaryName, bankName, accountNumber, ifscCode, surcharge, date, amount, netpayable, sendNow, reportError, edtPIN;
    Bundle bundle;
    /**
     * Rupee string returned by the surcharge reply; it stays null until that reply is handled, and
     * request 21 sends it converted back with rupeetoPaise.
     */
    String surchargeAmt;
    /**
     * Transfer amount plus surcharge, set only by the surcharge reply, so it stays 0.0 before
     * then; analytics events and the success bundle read it.
     */
    float netPayable;
    float amountVal;
    private String netAmount;
    /**
     * Raw "amount_transfer" extra, kept as entered so both requests and the net payable sum can
     * reuse it.
     */
    private String transferAmount;
    TextInputLayout pinWrapper;
    TextView btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review2);
        initialiseToolBar(true, "Review");
        title = findViewById(R.id.txt_payment_summary);
        bankName = findViewById(R.id.txv_bank);
        beneficiaryName = findViewById(R.id.txv_name);
        accountNumber = findViewById(R.id.txv_ac_no);
        ifscCode = findViewById(R.id.txv_ifsc_code);
        surcharge = findViewById(R.id.txv_surchage_amt);
        date = findViewById(R.id.txv_date);
        amount = findViewById(R.id.amount);
        netpayable = findViewById(R.id.net_payment_amt);
        sendNow = findViewById(R.id.send_now);
        reportError = findViewById(R.id.report_error);
        edtPIN = findViewById(R.id.edtPIN);
        pinWrapper = findViewById(R.id.pinWrapper);
        // Registered before any text is set so every PIN edit clears the error shown by validate.
        edtPIN.addTextChangedListener(pinWatcher);
        sendNow.setOnClickListener(this);
        SpannableString ss = new SpannableString(getString(R.string.report_error));
        // Makes characters 13 to 22 of the report_error string clickable, so that string must be
        // at least 23 characters long or setSpan fails.
        ss.setSpan(getReportingClickableSpan(reportError, getResources().getString(R.string.send_money_bank_error)), 13, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reportError.setText(ss);
        // The bundle must be set before setValuesofFields, which reads it, and transferAmount must
        // be filled there before the surcharge request reads it on the next line.
        bundle = getIntent().getExtras();
        setValuesofFields();
        hitApiRequest(79);
    }


    /**
     * Fills the summary rows for one of two launch flows, chosen by the "from_screen" extra; any
     * other value leaves the rows blank and transferAmount null, and a missing extra throws, which
     * the catch below absorbs.
     */
    private void setValuesofFields() {
        try {
            getIntent();
            if (getIntent() != null) {
                if (getIntent().getExtras().getString("from_screen").equals("IFSC")) {
                    title.setText(getString(R.string.send_money_summary));
                    bankName.setText("" + bundle.getString("bank_data"));
                    beneficiaryName.setText(bundle.getString("beneficiary_name"));
                    accountNumber.setText("Ac no.: " + bundle.getString("account_number"));
                    // When IS_FULL_IFSC is false the IFSC row is hidden instead of showing a
                    // partial code.
                    if (!bundle.getBoolean("IS_FULL_IFSC")) {
                        ifscCode.setVisibility(View.GONE);
                    } else {
                        ifscCode.setText("IFSC Code: " + bundle.getString("ifsc_code"));
                        ifscCode.setVisibility(View.VISIBLE);
                    }
                    amount.setText("₹ " + bundle.getString("amount_transfer"));
                    transferAmount = bundle.getString("amount_transfer");
                    setDate(date);
                } else if (getIntent().getStringExtra("from_screen").equals("MMID")) {
                    bankName.setText("MMID: " + bundle.getString("mmid_no"));
                    beneficiaryName.setText(bundle.getString("beneficiary_name"));
                    accountNumber.setText("+91 " + bundle.getString("beneficiary_mobile"));
                    setDate(ifscCode);
                    amount.setText("₹ " + bundle.getString("amount_transfer"));
                    transferAmount = bundle.getString("amount_transfer");
                    date.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the current time into the given view, so each flow can choose which row shows it.
     */
    private void setDate(TextView setDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat();
            // Uses a 12-hour clock with an AM/PM marker and a short month name, both from the
            // default locale.
            sdf.applyPattern("dd MMM yyyy, hh:mm a");
            Date date = new Date();
            long unixTimestamp = date.getTime();
            Date d = new Date(unixTimestamp);
            setDate.setText(sdf.format(d));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hitApiRequest(int requestType) {
        try {
            UrlManager urlManager;
            String url;
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;

            // Checked before showProgressdialog so that the early return leaves no spinner on
            // screen.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();

                return;
            }
            User user = new User();
            user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
            ServiceRequestModel serviceRequest = new ServiceRequestModel();
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            VasWalletToBankRequestModel vasRequest;
            RequestModel requestModel = new RequestModel();
            urlManager = UrlManager.getInstance(getApplicationContext());
            showProgressdialog();
            switch (requestType) {
                // Surcharge lookup for a P2A transfer of transferAmount, converted by
                // rupeetoPaise; the reply is parsed as Txn_GetSurchargeResponse and handled under
                // flag 79.
                case 79:
                    url = urlManager.getGetsurcharge();
                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "Check info for mobile ");
                    Txn_GetSurchargeRequest request1 = new Txn_GetSurchargeRequest();
                    request1.setTransaction_info(transactionInfoModel);
                    request1.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    request1.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    Txn_GetSurchargeRequest.Transaction_Data data1 = new Txn_GetSurchargeRequest.Transaction_Data();
                    data1.setService_type("P2A");
                    data1.setAmount(rupeetoPaise(transferAmount));
                    data1.setMode("WALLET");
                    data1.setIs_wallet_debit(false);
                    data1.setPartner_name("OW");
                    data1.setIs_bbps("0");
                    request1.setUser(user);
                    request1.setTransaction_data(data1);
                    baseRequestModel.set_service("TXN_GETSURCHARGE");
                    baseRequestModel.set_version("1.0");
                    // Unlike request 21, this request sends the BaseRequestModel directly instead
                    // of wrapping it in a RequestModel, and it sets a version.
                    baseRequestModel.setService_request(request1);

                    NetworkEngine.with(this)
                            .setRequestType(requestType)
                            .setRequestModel(baseRequestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("TXN_GETSURCHARGE")
                            .setClassType(Txn_GetSurchargeResponse.class)
                            .setUrl(url)
                            .setUpdateViewListener(this)
                            .build();
                    break;
                // The transfer itself, built from the bundle extras, the surcharge from the
                // earlier reply and the PIN typed by the user.
                case 21:
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    vasRequest = new VasWalletToBankRequestModel();
                    vasRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    vasRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    vasRequest.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "get surcharge"));

                    VasWalletToBankRequestModel vasWalletToBankRequestModel = new VasWalletToBankRequestModel();
                    VasWalletToBankRequestModel.UserModel usermodel = vasWalletToBankRequestModel.new UserModel();
                    usermodel.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    usermodel.setWallet("GNOXG");
                    usermodel.setIslogged_in("1");
                    TransactionData data = new TransactionData();
                    // Transaction details name the account and IFSC in the IFSC flow, the mobile
                    // number and MMID in the MMID flow.
                    if (bundle.getString("from_screen").equals("IFSC")) {
                        data.setFund_transfer_mode("IMPS");
                        data.setBeneficiary_name(bundle.getString("beneficiary_name"));
                        data.setBeneficiary_account_no(bundle.getString("account_number"));
                        data.setBeneficiary_id(bundle.getString("BENEFICIARY_ID"));
                        data.setBeneficiary_bank_name("" + bundle.getString("bank_data"));
                        data.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
                        data.setSurcharge(rupeetoPaise(surchargeAmt));
                        if (bundle.getBoolean("save_beneficiary")) {
                            data.setAddbeneficiary("true");
                        } else {
                            data.setAddbeneficiary("false");
                        }
                        data.setRemarks("Transfer");
                        data.setAmount("" + rupeetoPaise(transferAmount));
                        data.setCurrency_code("INR");
                        data.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
                        data.setService_type("P2A");
                        data.setPartner_name("OW");
                    } else if (bundle.getString("from_screen").equals("MMID")) {
                        data.setFund_transfer_mode("IMPS");
                        data.setBeneficiary_name(bundle.getString("beneficiary_name"));
                        data.setBeneficiary_mdn(bundle.getString("beneficiary_mobile"));
                        data.setBank_mmid(bundle.getString("mmid_no"));
                        data.setBeneficiary_id(bundle.getString("BENEFICIARY_ID"));
                        data.setSurcharge(rupeetoPaise(surchargeAmt));
                        // Gives the same strings as the IFSC branch: "" + true becomes "true" and
                        // "" + false becomes "false".
                        data.setAddbeneficiary("" + bundle.getBoolean("save_beneficiary"));
                        data.setRemarks("Transfer");
                        data.setAmount("" + rupeetoPaise(transferAmount));
                        data.setCurrency_code("INR");
                        data.setService_type("P2A");
                        data.setPartner_name("OW");
                    }
                    VasWalletToBankRequestModel vasWalletToBankRequestModel2 = new VasWalletToBankRequestModel();
                    VasWalletToBankRequestModel.PasswordInfoModel model1 = vasWalletToBankRequestModel2.new PasswordInfoModel();
                    // The PIN text goes out as password data with type VERIFY_USER, so the server
                    // checks it along with this transfer.
                    model1.setData(edtPIN.getText().toString());
                    model1.setType("VERIFY_USER");
                    model1.setSecurity_type("TYPE_0");
                    vasRequest.setUser(usermodel);
                    vasRequest.setTransaction_data(data);
                    vasRequest.setPassword_info(model1);

                    baseRequestModel.setService_request(vasRequest);
                    baseRequestModel.set_service("VAS_WALLETTOBANK");
                    // The transfer request is wrapped in a RequestModel, unlike the surcharge
                    // request.
                    requestModel.setRequest(baseRequestModel);
                    url = UrlManager.getInstance(getApplicationContext()).getP2a();
                    NetworkEngine.with(this)
                            .setRequestType(requestType)
                            .setHttpMethodType(1)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestModel(requestModel)
                            .setRequestType(requestType)
                            .setResponseFormat(responseFormat)
                            .setServiceType("VAS_WALLETTOBANK")
                            .setClassType(VasWalletToBankResponseModel.class)
                            .setUrl(url)
                            .setUpdateViewListener(this)
                            .build();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean status, int flag) {
        VasWalletToBankResponseModel vasToWalletResponseModel;
        Txn_GetSurchargeResponse getSurchargeResponse;
        Txn_GetSurchargeResponse.ServiceResponse service_response;
        try {
            hideProgressDialog();
            // On a failed call the response object carries a message: flag 21 shows it in a
            // dialog, flag 22 shows it in a toast, and a failed surcharge call (79) only hides the
            // progress dialog.
            if (!status) {
                switch (flag) {
                    case 21: {
                        OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                        operatorInfoDialog.showDialog();
                        break;
                    }
                    case 22: {
                        Toast.makeText(this, response.toString(), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            } else {
                switch (flag) {
                    case 21:
                        vasToWalletResponseModel = (VasWalletToBankResponseModel) response;
                        // A reply counts as a success only when its response code is in
                        // SUCCESS_LIST; any other code is treated as a failure and its description
                        // is shown.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(vasToWalletResponseModel.getResponse_code())) {
                            // Sets the stored "last_fetched_balance_time" to zero before moving on
                            // from a completed transfer.
                            OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                            // Adds the transaction number, surcharge and net payable to the
                            // intent's own extras, so the next screen gets the beneficiary details
                            // together with the results.
                            bundle.putString("transaction_id", vasToWalletResponseModel.getService_response().getTransaction_info().getTransaction_no());
                            bundle.putString("surcharge", "" + surchargeAmt);
                            bundle.putString("netpayable", "" + netPayable);
                            firebaseEvent("Complete", "0");
                            netCoreEvent("Complete", "0");
                            Intent intent = new Intent(this, TransactionDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            firebaseEvent("Failed", vasToWalletResponseModel.getResponse_code());
                            netCoreEvent("Failed", vasToWalletResponseModel.getResponse_code());
                            OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(vasToWalletResponseModel.getResponse_description(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                            operatorInfoDialog.showDialog();
                        }
                        break;

                    case 79:
                        getSurchargeResponse = (Txn_GetSurchargeResponse) response;
                        service_response = getSurchargeResponse.getService_response();
                        // Converted with paisetoRupee before the sum below, so that it is added in
                        // the same unit as transferAmount.
                        String g_net_viewbills = paisetoRupee(service_response.getTransaction_details().getSurcharge());
                        String payment_mode = service_response.getTransaction_details().getPayment_mode();
                        String service_tax = service_response.getTransaction_details().getService_tax();
                        String ccf = service_response.getTransaction_details().getCcf();
                        String n_charge = service_response.getTransaction_details().getN_charge();
                        Bundle bundle = new Bundle();
                        bundle.putString("final_surcharge", g_net_viewbills);
                        bundle.putString("Payment_mode", payment_mode);
                        bundle.putString("service_tax", service_tax);
                        bundle.putString("CCF", ccf);
                        bundle.putString("NCharge", n_charge);
                        double netPayableValue;
                        // Sums the surcharge and transfer amount as doubles; for example a
                        // surcharge of "5.9" and an amount of "100" give 105.9, which
                        // String.valueOf renders as "105.9".
                        netPayableValue = Double.parseDouble(g_net_viewbills) + Double.parseDouble(transferAmount);
                        String total_amount_new = String.valueOf(netPayableValue);
                        // Storing the surcharge here is what lets request 21 send it later.
                        surchargeAmt = g_net_viewbills;
                        surcharge.setText("₹ " + g_net_viewbills);
                        netpayable.setText("₹ " + total_amount_new);
                        // Parsed back from the same string, so the float kept for analytics
                        // matches the text shown on screen.
                        netPayable = Float.parseFloat(total_amount_new);
                        netAmount = total_amount_new;

                        break;

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the P2A_Completed event with the net payable, the status and the response code ("0" on
     * success); the bank name comes from the shown row in the IFSC flow and is blank in the MMID
     * flow.
     */
    private void firebaseEvent(String status, String code) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", String.valueOf(netPayable));
            bundle.putString("Status", status);
            if (getIntent().getStringExtra("from_screen").equals("IFSC")) {
                bundle.putString("Bank", bankName.getText().toString().trim());
                bundle.putString("Mode", "IFSC");
            } else if (getIntent().getStringExtra("from_screen").equals("MMID")) {
                bundle.putString("Bank", "");
                bundle.putString("Mode", "MMID");
            }
            bundle.putString("ResponseCode", code);
            AnalyticsManager.getInstance(this).logFirebaseEvent("P2A_Completed", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the same data as firebaseEvent through AnalyticsManager with "s^"-prefixed keys and
     * event id 118, and labels the flow under the key Type instead of Mode.
     */
    private void netCoreEvent(String status, String code) {

        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("s^Amount", String.valueOf(netPayable));
            hashMap.put("s^Status", status);
            if (getIntent().getStringExtra("from_screen").equals("IFSC")) {
                hashMap.put("s^Bank", bankName.getText().toString().trim());
                hashMap.put("s^Type", "IFSC");
            } else if (getIntent().getStringExtra("from_screen").equals("MMID")) {
                hashMap.put("s^Bank", "");
                hashMap.put("s^Type", "MMID");
            }
            hashMap.put("s^ResponseCode", code);
            AnalyticsManager.registerNetCoreEvent(this, 118, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears any PIN error as soon as the text changes and hides the keyboard when the PIN reaches
     * exactly six characters.
     */
    TextWatcher pinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            pinWrapper.setError(null);
            pinWrapper.setErrorEnabled(false);
            if (edtPIN.getText().toString().length() == 6) {
                hideKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_now:
                if (validate()) {
                    // The transfer is only sent after the PIN passes validate; otherwise the error
                    // is shown in the wrapper.
                    hitApiRequest(21);
                }
                break;
        }

    }


    /**
     * Rejects an empty PIN and any PIN shorter than six characters, each with its own message; any
     * length of six or more passes.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edtPIN.getText())) {
            pinWrapper.setError(getString(R.string.pin_empty));
            return false;
        } else if (edtPIN.getText().toString().length() < 6) {
            pinWrapper.setError(getString(R.string.pin_error));
            return false;
        } else {
            return true;
        }
    }

}
