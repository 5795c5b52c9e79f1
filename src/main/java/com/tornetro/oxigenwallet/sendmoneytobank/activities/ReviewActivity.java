/*
 * Shows a summary of a wallet-to-bank transfer built from the launching intent's extras, asks the
 * server for the surcharge as soon as it opens, and sends the transfer when the user enters a PIN
 * and taps send. The "from_screen" extra, either "IFSC" or "MMID", picks which labels are filled
 * and which transaction fields are sent. hitApiRequest builds a request for type 22 (surcharge) or
 * 21 (transfer) and hands it to NetworkEngine, and updateView handles the reply for the same type.
 * The surcharge reply fills the surcharge and net payable fields. The transfer reply then copies
 * those values into the bundle passed to TransactionDetailsActivity and into the analytics events.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.tornetro.oxigenwallet.network.model.request.GetSurchargeRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.VasWalletToBankRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetSurchargeResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.VasWalletToBankResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ReviewActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener {

    TextView bankName, title, accountNumber, beneficiaryName, ifscCode, surcharge, amount, netpayable, date,reportError;
    TextView sendNow;
    /**
     * Holds the launching intent's extras. On a successful transfer the same object gets the
     * transaction id, surcharge and net payable added, and is then passed whole as the next
     * screen's extras.
     */
    Bundle bundle;
    /**
     * Declared as TextView but assigned an EditText, and its text is read as the PIN by validate
     * and by the transfer request.
     */
    TextView edtPIN;
    TextInputLayout pinWrapper;



    /**
     * Set only by a successful surcharge reply and read later by the transfer reply and the
     * analytics events. They keep their default 0.0 if that reply never succeeded.
     */
    float surchargeAmt, netPayable, amountVal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review2);
        initialiseToolBar(true, "Review");

        title = (TextView) findViewById(R.id.txt_payment_summary);
        bankName = (TextView) findViewById(R.id.txv_bank);
        beneficiaryName = (TextView) findViewById(R.id.txv_name);
        accountNumber = (TextView) findViewById(R.id.txv_ac_no);
        ifscCode = (TextView) findViewById(R.id.txv_ifsc_code);
        surcharge = (TextView) findViewById(R.id.txv_surchage_amt);
        date = (TextView) findViewById(R.id.txv_date);
        amount = (TextView) findViewById(R.id.amount);
        netpayable = (TextView) findViewById(R.id.net_payment_amt);
        sendNow = (TextView) findViewById(R.id.send_now);
        reportError = (TextView) findViewById(R.id.txt_report_error);
        edtPIN = (EditText) findViewById(R.id.edtPIN);
        pinWrapper =(TextInputLayout) findViewById(R.id.pinWrapper);
        edtPIN.addTextChangedListener(pinWatcher);
        sendNow.setOnClickListener(this);
        // Character offsets into the report_error string: the span covers characters 13 through
        // 22, because the end index is exclusive.
        int start = 13, end = 23;

        SpannableString ss = new SpannableString(getString(R.string.report_error));

        ss.setSpan(getReportingClickableSpan(reportError,getResources().getString(R.string.send_money_bank_error)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        reportError.setText(ss);


        // Must be assigned before setValuesofFields and hitApiRequest, since both read transfer
        // details from this bundle.
        bundle = getIntent().getExtras();
        setValuesofFields();
        // Requests the surcharge right away so the net payable amount is on screen before the user
        // can send. Type 21, the transfer itself, is only sent from onClick.
        hitApiRequest(22);
    }

    private void setValuesofFields(){


        try {
            getIntent();
            if(getIntent() != null){
                // A missing "from_screen" extra throws here, and the catch below leaves every
                // label unset. Any value other than IFSC or MMID also leaves the labels unset.
                if(getIntent().getExtras().getString("from_screen").equals("IFSC")){
                    title.setText(getString(R.string.send_money_summary));
                    bankName.setText(""+bundle.getString("bank_data"));
                    beneficiaryName.setText(bundle.getString("beneficiary_name"));
                    accountNumber.setText("Ac no.: " + bundle.getString("account_number"));
                    // getBoolean returns false when IS_FULL_IFSC is absent, so the IFSC line is
                    // hidden unless the extra is explicitly true.
                    if(!bundle.getBoolean("IS_FULL_IFSC")){
                        ifscCode.setVisibility(View.GONE);
                    }else{
                        ifscCode.setText("IFSC Code: " + bundle.getString("ifsc_code"));
                        ifscCode.setVisibility(View.VISIBLE);
                    }
                    amount.setText("\u20B9 " + bundle.getString("amount_transfer"));
                    setDate(date);
                }else if(getIntent().getStringExtra("from_screen").equals("MMID")){
                    bankName.setText("MMID: " + bundle.getString("mmid_no"));
                    beneficiaryName.setText(bundle.getString("beneficiary_name"));
                    accountNumber.setText("+91 " + bundle.getString("beneficiary_mobile"));
                    // In the MMID layout the timestamp is written into the IFSC label, and the
                    // separate date view is hidden below.
                    setDate(ifscCode);
                    amount.setText("\u20B9 " + bundle.getString("amount_transfer"));
                    date.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setDate(TextView dateValue){
        try {
            // The pattern gives text like "05 Mar 2024, 03:07 PM". hh is the 12-hour clock and a
            // adds the AM/PM marker.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat();
            simpleDateFormat.applyPattern("dd MMM yyyy, hh:mm a");
            dateValue.setText(simpleDateFormat.format(new Date().getTime()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            String serviceName = "";
            String finalUrl = "";
            Class mClassType = null;
            int httpMethodType = 0;
            // Wraps the service-specific model in service_request together with a service name.
            // The IMEI check further down reads device info through this wrapper.
            BaseRequestModel requestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            switch (requestType){

                case 21:
                    VasWalletToBankRequestModel vasWalletToBankRequestModel=new VasWalletToBankRequestModel();
                    vasWalletToBankRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    vasWalletToBankRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    vasWalletToBankRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this)
                        .getString("MobileNo"),"get surcharge"));
                    // UserModel is a non-static inner class, so a separate enclosing
                    // VasWalletToBankRequestModel instance is created only to construct it.
                    VasWalletToBankRequestModel vasWalletToBankRequestModelInner=new VasWalletToBankRequestModel();
                    VasWalletToBankRequestModel.UserModel userModel=vasWalletToBankRequestModelInner.new UserModel();
                    userModel.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    userModel.setWallet("GNOXG");
                    userModel.setIslogged_in("1");
                    TransactionData transactionData=new TransactionData();
                    // The IFSC branch sends account number, bank name and IFSC code under IMPS
                    // mode. The MMID branch instead sends the mobile number with a "91" prefix and
                    // the MMID, and sets no transfer mode.
                    if(bundle.getString("from_screen").equals("IFSC")){
                        transactionData.setFund_transfer_mode("IMPS");
                        transactionData.setBeneficiary_name(bundle.getString("beneficiary_name"));
                        transactionData.setBeneficiary_account_no(bundle.getString("account_number"));
                        transactionData.setBeneficiary_bank_name(""+bundle.getString("bank_data"));
                        transactionData.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
                        // save_beneficiary defaults to false when absent, so the flag is sent as
                        // the string "false" unless the extra is explicitly true.
                        if(bundle.getBoolean("save_beneficiary") == true){
                            transactionData.setAddbeneficiary("true");
                        }else {
                            transactionData.setAddbeneficiary("false");
                        }
                        transactionData.setRemarks("Transfer");
                        // The amount extra must parse as a whole number. For example "250" is sent
                        // as "25000", but "250.50" throws NumberFormatException. That exception
                        // reaches the outer catch before the progress dialog is shown, so nothing
                        // is sent.
                        transactionData.setAmount(""+((Integer.parseInt(bundle.getString("amount_transfer")))*100));  //multiplying amount with 100 to send amount in paisa which is in rs currently
                        transactionData.setCurrency_code("INR");
                        transactionData.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
                    }else if(bundle.getString("from_screen").equals("MMID")){
                        transactionData.setBeneficiary_name(bundle.getString("beneficiary_name"));
                        transactionData.setBeneficiary_mdn("91"+bundle.getString("beneficiary_mobile"));
                        transactionData.setBank_mmid(bundle.getString("mmid_no"));
                        if(bundle.getBoolean("save_beneficiary") == true){
                            transactionData.setAddbeneficiary("true");
                        }else {
                            transactionData.setAddbeneficiary("false");
                        }
                        transactionData.setRemarks("Transfer");
                        transactionData.setAmount(""+((Integer.parseInt(bundle.getString("amount_transfer")))*100)); //multiplying amount with 100 to send amount in paisa which is in rs currently
                        transactionData.setCurrency_code("INR");
                        transactionData.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
                    }

                    VasWalletToBankRequestModel vasWalletToBankRequestModelInner2=new VasWalletToBankRequestModel();
                    // As with UserModel, an extra outer instance is needed to create this inner
                    // class. The raw PIN text goes in as the data of a VERIFY_USER check.
                    VasWalletToBankRequestModel.PasswordInfoModel passwordInfoModel=vasWalletToBankRequestModelInner2.new PasswordInfoModel();
                    passwordInfoModel.setData(edtPIN.getText().toString());
                    passwordInfoModel.setType("VERIFY_USER");
                    passwordInfoModel.setSecurity_type("TYPE_0");

                    vasWalletToBankRequestModel.setUser(userModel);
                    vasWalletToBankRequestModel.setTransaction_data(transactionData);
                    vasWalletToBankRequestModel.setPassword_info(passwordInfoModel);
                    // The service name is set both on the wrapper and in serviceName, which
                    // NetworkEngine receives separately.
                    requestModel.setService_request(vasWalletToBankRequestModel);
                    requestModel.set_service("VAS_WALLETTOBANK");

                    serviceName = "VAS_WALLETTOBANK";
                    mClassType = VasWalletToBankResponseModel.class;
                    finalUrl = UrlManager.getInstance(getApplicationContext()).getP2a();
                    // Both request types use the same HTTP method type value, so only the URL,
                    // service name and response class differ between them.
                    httpMethodType = 1;
                    break;

                case 22:
                    GetSurchargeRequestModel getSurchargeRequestModel=new GetSurchargeRequestModel();
                    User user=new User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    getSurchargeRequestModel.setUser(user);

                    getSurchargeRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    getSurchargeRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    getSurchargeRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this)
                            .getString("MobileNo"), "get surcharge"));

                    GetSurchargeRequestModel getSurchargeRequestModelInner=new GetSurchargeRequestModel();
                    GetSurchargeRequestModel.DataModel dataModel=getSurchargeRequestModelInner.new DataModel();
                    // Converts the whole-rupee amount to paisa in the same way as the transfer
                    // request, e.g. "500" becomes "50000".
                    dataModel.setAmount(""+((Integer.parseInt(bundle.getString("amount_transfer")))*100));
                    dataModel.setService("p2a");

                    getSurchargeRequestModel.setData(dataModel);
                    requestModel.setService_request(getSurchargeRequestModel);
                    requestModel.set_service("VAS_GETGLDATA");
                    serviceName = "VAS_GETGLDATA";
                    mClassType = GetSurchargeResponseModel.class;
                    finalUrl = urlManager.getZuul_oxiface_baseurl();
                    httpMethodType = 1;
                    break;
            }
            // The request goes out only when the device info carries a non-empty IMEI. The
            // progress dialog is shown before that check and hidden again without one.
            showProgressdialog();
            if (!requestModel.getService_request().getDevice_info().getImei().equals("")) {
                // This activity is passed as the update listener, so the parsed response, or the
                // failure, comes back through updateView tagged with the same requestType.
                NetworkEngine.with(this)
                    .setRequestType(requestType)
                    .setHttpMethodType(httpMethodType)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceName)
                    .setClassType(mClassType)
                    .setUrl(finalUrl)
                    .setUpdateViewListener(this)
                    .build();
            } else {
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        try
        {
            // Hidden first, so the dialog shown in hitApiRequest is dismissed on both success and
            // failure.
            hideProgressDialog();
            if (!isSuccess) {
                // On failure the response is shown through its toString: as a blocking dialog for
                // a failed transfer, or as a long toast for a failed surcharge lookup.
                switch (requestType) {
                    case 21:
                        new OperatorInfoDialog(response.toString(),
                                getResources().getString(R.string.oops),
                                this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize))
                                .showDialog();
                        break;
                    case 22:
                        Toast.makeText(this, response.toString(), Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                switch (requestType) {
                    case 22:
                        GetSurchargeResponseModel getSurchargeResponseModel=(GetSurchargeResponseModel) response;
                        // A success code from the host is required as well as network success.
                        // Otherwise the host's own description is shown and the amounts stay
                        // unchanged.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getSurchargeResponseModel.getService_response().getResponse_info().getHost_code())) {
                            surchargeAmt=Float.parseFloat(getSurchargeResponseModel.getService_response().getData().getSurcharge().getAmount());
                            amountVal=Float.parseFloat(getIntent().getStringExtra("amount_transfer"));
                            // Net payable is the entered amount plus the server's surcharge, e.g.
                            // "500" and "5.0" give 505.0, shown as "₹ 505.0" because float
                            // formatting keeps one decimal.
                            netPayable=amountVal + surchargeAmt;

                            surcharge.setText("\u20B9 " + surchargeAmt);
                            netpayable.setText("\u20B9 " + netPayable);
                        }else {
                            Toast.makeText(this, getSurchargeResponseModel.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 21:
                        VasWalletToBankResponseModel vasWalletToBankResponseModel=(VasWalletToBankResponseModel) response;
                        if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(vasWalletToBankResponseModel.getService_response().getResponse_info().getHost_code())) {
                            // The transaction number and both amounts are stored as strings in the
                            // shared bundle before it is copied into the intent for
                            // TransactionDetailsActivity.
                            bundle.putString("transaction_id",vasWalletToBankResponseModel.getService_response().getTransaction_info().getTransaction_no());
                            bundle.putString("surcharge", ""+surchargeAmt);
                            bundle.putString("netpayable", ""+netPayable);
                            // Both analytics events run before the next screen starts, and they
                            // also run with "Failed" on a host-level rejection below. A
                            // network-level failure is handled above and logs no event.
                            firebaseEvent("Complete");
                            netCoreEvent("Complete");
                            Intent intent = new Intent(this, TransactionDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            firebaseEvent("Failed");
                            netCoreEvent("Failed");
                            new OperatorInfoDialog(vasWalletToBankResponseModel.getService_response().getResponse_info().getHost_description(),
                                    getResources().getString(R.string.oops),
                                    this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize))
                                    .showDialog();
                        }
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //firebase event
    private void firebaseEvent(String status){
        try
        {
            // This local bundle hides the activity's bundle field, so the analytics parameters
            // never end up in the extras passed to the next screen.
            Bundle bundle=new Bundle();
            // Reports the net payable amount, including the surcharge, rather than the entered
            // amount.
            bundle.putString("Amount",String.valueOf(netPayable));
            bundle.putString("Status",status);
            if(getIntent().getStringExtra("from_screen").equals("IFSC")){
                // Takes the bank name as currently displayed, so it reflects whatever
                // setValuesofFields wrote into that label.
                bundle.putString("Bank",bankName.getText().toString().trim());
                bundle.putString("Mode","IFSC");
            }
            else if(getIntent().getStringExtra("from_screen").equals("MMID")){
                bundle.putString("Bank","");
                bundle.putString("Mode","MMID");
            }
            AnalyticsManager.getInstance(this).logFirebaseEvent("P2A_Completed",bundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void netCoreEvent(String status)
    {
        try
        {
            HashMap<String,Object> netCoreEventValuesMap=new HashMap<>();
            // Carries the same values as the Firebase event, under "s^"-prefixed keys.
            netCoreEventValuesMap.put("s^Amount",String.valueOf(netPayable));
            netCoreEventValuesMap.put("s^Status",status);
            if(getIntent().getStringExtra("from_screen").equals("IFSC")){
                netCoreEventValuesMap.put("s^Bank",bankName.getText().toString().trim());
                netCoreEventValuesMap.put("s^Type","IFSC");
            }
            else if(getIntent().getStringExtra("from_screen").equals("MMID")){
                netCoreEventValuesMap.put("s^Bank","");
                netCoreEventValuesMap.put("s^Type","MMID");
            }
            AnalyticsManager.registerNetCoreEvent(this,118,netCoreEventValuesMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_now:
                // The transfer is sent only after the PIN passes the length checks in validate.
                if (validate()) {
                    hitApiRequest(21);
                }
                break;
        }
    }
    private boolean validate() {
        // Rejects an empty PIN with one message and anything shorter than six characters with
        // another, e.g. "1234" gets pin_error. Length six or more passes this check.
        if (TextUtils.isEmpty(edtPIN.getText())) {
            pinWrapper.setError(getString(R.string.pin_empty));
            return false;
        } else if (edtPIN.getText().toString().length() < 6) {
            pinWrapper.setError(getString(R.string.pin_error));
            return false;
        }
        return true;
    }
    TextWatcher pinWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the error shown by validate, so the message disappears as soon as
            // the user starts correcting the PIN.
            pinWrapper.setError(null);
            pinWrapper.setErrorEnabled(false);
            // Hides the keyboard only when the length is exactly six, the minimum that validate
            // accepts.
            if (edtPIN.getText().toString().length() == 6) {
                hideKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
