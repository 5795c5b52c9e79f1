/*
 * Shows a review of a money request to a mobile number and sends it when the user confirms.
 * initViews reads the amount, recipient and message from the launching Intent into fields and
 * labels. The confirm button calls hitApiRequest(16), which builds an "ask" money-transfer request
 * and hands it to NetworkEngine with this activity as the listener. updateView then receives the
 * reply for request type 16. On host code "0" it records the transaction, logs analytics and opens
 * TransactionDetailsActivity; otherwise it shows the host's error in a dialog. The amount, message
 * and displayed recipient are shared state that each of these steps reads again.
 */
package com.tornetro.oxigenwallet.requestmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.model.request.MoneyTransferRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionDataModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.MoneyTransferResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.payAtStore.activity.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.UpdateTableTask;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AskMoneyReviewActivity extends BaseActivity {
    /**
     * merchantName shows the recipient number, and updateView and finishClass read the recipient
     * back from this label rather than from the Intent.
     */
    TextView paymentSummaryTitle, amountToBePaid, merchantName, merchantAddress, paybackEarned, date, okButton, netPayableAmount;
    EditText edtPin;
    ImageView storeImage;
    TextInputLayout pinWrapper;
    Context context;
    /**
     * amount holds the raw string from the ask_money_amount extra; it is scaled only inside the
     * request, while analytics, the stored transaction and the details screen get it unscaled.
     */
    String mainAmount, amount, transferType, payeeName, payeeNumber, message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        LoggerUtil.e("Class Name : ", this.getClass().getSimpleName());
        // Any exception in initViews, such as one from a missing recipient extra, skips the
        // toolbar setup and is only printed.
        try {
            initViews();
            initialiseToolBar(true, getResources().getString(R.string.review_and_pay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        paymentSummaryTitle = (TextView) findViewById(R.id.txt_payment_summary);
        amountToBePaid = (TextView) findViewById(R.id.amount_payment);
        storeImage = (ImageView) findViewById(R.id.img_user);
        merchantName = (TextView) findViewById(R.id.name);
        merchantAddress = (TextView) findViewById(R.id.address_store);
        date = (TextView) findViewById(R.id.date_payment);
        paybackEarned = (TextView) findViewById(R.id.payback_earned);
        edtPin = (EditText) findViewById(R.id.edtPIN);
        okButton = (TextView) findViewById(R.id.btn_login);
        netPayableAmount = (TextView) findViewById(R.id.net_payment_amt);
        // hitApiRequest and finishClass use context, so it must be set here before the button can
        // be clicked.
        context = this;

        pinWrapper = (TextInputLayout) findViewById(R.id.pinWrapper);
        // No PIN is asked for a request, so the PIN field is hidden; INVISIBLE keeps its layout
        // space.
        pinWrapper.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        amount = intent.getStringExtra("ask_money_amount");

        setText(amountToBePaid, getResources().getString(R.string.rupee_unicode) + ' ' + intent.getStringExtra("ask_money_amount"));
        // Drops the first three characters of the recipient extra and prefixes "+91 ", so
        // "+919812345678" shows as "+91 9812345678". A null extra throws here.
        setText(merchantName, "+91 " + intent.getStringExtra("ask_money_recipient").substring(3));

        setText(paymentSummaryTitle, getResources().getString(R.string.request_money_summary));
        setText(netPayableAmount, getResources().getString(R.string.rupee_unicode) + ' ' + intent.getStringExtra("ask_money_amount"));
        setDate(date);

        // The address and payback rows of the review layout do not apply to a request, so they are
        // hidden.
        merchantAddress.setVisibility(View.GONE);
        paybackEarned.setVisibility(View.INVISIBLE);
        message = intent.getStringExtra("message");


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 16 is the request type that hitApiRequest builds a request for and that
                // updateView checks on the reply.
                hitApiRequest(16);
            }
        });
        okButton.setText(getResources().getString(R.string.request_now));
    }

    private void hitApiRequest(int requestType) {
        LoggerUtil.d("-----", String.valueOf(requestType));
        try {
            // Without a network the method returns before any request or progress dialog is
            // created.
            if (!ConnectivityUtils.isNetworkEnabled(context)) {
                showNetworkErrorDialog();
                return;
            }
            String zuul_oxi_url = "";
            Class type = null;
            User userinfo = new User();
            userinfo.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(
                    OxigenPrefrences.getInstance(context).getString("MobileNo"),
                    "Check info for mobile ");
            if (requestType == 16) {

                User user = new User();
                user.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));

                TransactionDataModel transactionDataModel = new TransactionDataModel();
                // The entered amount is sent multiplied by 100 as a string, so "250" becomes
                // "25000". A non-integer such as "250.50" throws NumberFormatException, which the
                // outer catch prints, so nothing is sent and no progress dialog is left showing.
                transactionDataModel.setAmount(String.valueOf(Integer.parseInt(amount) * 100));
                transactionDataModel.setMessage(message);
                // The recipient is taken from the displayed label and reduced to digits, so "+91
                // 9812345678" is sent as "919812345678".
                transactionDataModel.setRecipient(purifyNumber(merchantName.getText().toString()));
                transactionDataModel.setType("ask");

                ChannelInfoModel channelInfo = new ChannelInfoModel();
                channelInfo.setChannel_instance_id("01");
                channelInfo.setInstrument("3");

                // Replaces the transaction info built before the branch with one whose description
                // names the sender's mobile number.
                transactionInfoModel = ApiRequestUtil.getTransactionalInfo(
                        OxigenPrefrences.getInstance(context).getString("MobileNo"),
                        "Get User info for mobile " + OxigenPrefrences.getInstance(context).getString("MobileNo"));

                DeviceInfoModel deviceInfoModel = ApiRequestUtil.getDeviceInfo(context);

                MoneyTransferRequestModel moneyTransferRequestModel = new MoneyTransferRequestModel();
                moneyTransferRequestModel.setChannel_info(channelInfo);
                moneyTransferRequestModel.setTransaction_data(transactionDataModel);
                moneyTransferRequestModel.setUser(user);
                moneyTransferRequestModel.setDevice_info(deviceInfoModel);
                moneyTransferRequestModel.setTransaction_info(transactionInfoModel);
                // The same service name is used both as the service type given to NetworkEngine
                // and inside the request body.
                zuul_oxi_url = "MONEYTRANSFER_REQUEST";
                baseRequestModel = new BaseRequestModel();
                baseRequestModel.set_service("MONEYTRANSFER_REQUEST");
                baseRequestModel.set_version("1.0");
                baseRequestModel.setService_request(moneyTransferRequestModel);
                // The reply is parsed into this class, and updateView casts it back to this class.
                type = MoneyTransferResponseModel.class;

            }
            String URL = UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl();
            // The progress dialog shown here is hidden first thing in updateView.
            showProgressdialog();
            // Registering this activity as the update listener routes the reply, with request type
            // 16, to updateView.
            NetworkEngine.with(context).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo")).setClassType(type).setUrl(URL).setServiceType(zuul_oxi_url).setRequestModel(baseRequestModel).setRequestType(requestType).setUpdateViewListener(this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps, in order, only the characters for which Character.isDigit is true; an empty or
     * digit-free input gives an empty string.
     */
    private String purifyNumber(String merchantNumber) {

        String purifiedMobile = "";

        for (int i = 0; i < merchantNumber.length(); i++) {
            char ch = merchantNumber.charAt(i);
            if (Character.isDigit(ch)) {
                purifiedMobile = purifiedMobile + ch;
            }
        }
        return purifiedMobile;
    }

    /**
     * Null views and null or empty strings are ignored, leaving whatever text the layout already
     * had.
     */
    private void setText(TextView textView, String str) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        textView.setText(str);
    }

    @Override
    public void updateView(Object jsonRespone, boolean success, int requestType) {
        try {
            hideProgressDialog();
            // On a failed request the response object's toString() becomes the dialog message.
            if (!success) {
                new OperatorInfoDialog(jsonRespone.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
            } else {
                if (requestType == 16) {
                    MoneyTransferResponseModel response = (MoneyTransferResponseModel) jsonRespone;
                        if (response != null) {
                            try {
                                MoneyTransferResponseModel.ServiceResponse serviceResponse = response.getService_response();
                                if (serviceResponse != null) {
                                    // Host code "0", compared case-insensitively, is the only
                                    // success case, and any other code shows the host description.
                                    // A null serviceResponse ends handling with nothing shown.
                                    if (serviceResponse.getResponse_info().getHost_code().equalsIgnoreCase("0")) {
                                        LoggerUtil.d("-------------", "true");
                                        TransactionModel transactionModel = new TransactionModel();
                                        // The requestee name comes from a separate RECIPIENT_NAME
                                        // extra, while To is the displayed number with spaces
                                        // removed, for example "+919812345678".
                                        transactionModel.setRequestee(getIntent().getStringExtra("RECIPIENT_NAME"));
                                        transactionModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                                        transactionModel.setTransactionType("ask");
                                        transactionModel.setTo(merchantName.getText().toString().replace(" ", ""));
                                        transactionModel.setFrom(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                        transactionModel.setAmount(amount);

                                        netCoreEvent("Success");
                                        firebaseEvent("Complete");

                                        // UpdateTableTask is given the transaction model and
                                        // executed before the details screen is opened.
                                        UpdateTableTask sendMoneyIntent = new UpdateTableTask(this, transactionModel);
                                        sendMoneyIntent.execute();
                                        // The transaction number and timestamp from the reply are
                                        // passed on to the details screen.
                                        finishClass(serviceResponse.getTransaction_info().getTransaction_no(), serviceResponse.getTransaction_info().getTime_stamp());
                                    } else {
                                        netCoreEvent("Failed");
                                        firebaseEvent("Failed");
                                        String errorMessage = serviceResponse.getResponse_info().getHost_description();
                                        new OperatorInfoDialog(errorMessage, getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                                    }
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                Intent intent = new Intent(context, DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }

                }
            }
        } catch (Exception p) {
            p.printStackTrace();
        }

    }

    /**
     * Sends event 119 with the status and the unscaled amount as attributes.
     */
    private void netCoreEvent(String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("s^Status", status);
        map.put("s^Amount", amount);
        AnalyticsManager.registerNetCoreEvent(this, 119, map);
    }

    /**
     * Logs an Ask_Money Firebase event with the same amount and status as netCoreEvent.
     */
    private void firebaseEvent(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("Amount",amount);
        bundle.putString("Status",status);
        AnalyticsManager.getInstance(this).logFirebaseEvent("Ask_Money",bundle);
    }

    /**
     * Opens TransactionDetailsActivity with SEND_MONEY_* extras and type "ask", without finishing
     * this activity. The status string keeps a leading space, and errors while starting the
     * activity are swallowed.
     */
    void finishClass(String txnNo, String timeStamp) {
        try {
            Intent intent = new Intent(context, TransactionDetailsActivity.class);
            intent.putExtra("SEND_MONEY_AMOUNT", amount);
            intent.putExtra("SEND_MONEY_MESSAGE", message);
            intent.putExtra("SEND_MONEY_RECIPIENT", merchantName.getText().toString());
            intent.putExtra("MONEY_TRANSFER_TYPE", "ask");
            intent.putExtra("ORDER_ID", txnNo);
            intent.putExtra("TIME_STAMP", timeStamp);
            intent.putExtra("STATUS", " Successful");
            startActivity(intent);
        } catch (Exception ignored) {


        }
    }

    /**
     * Writes the current time as day, abbreviated month, year and 12-hour time with an AM/PM
     * marker, in the default locale and time zone.
     */
    private void setDate(TextView tvdate) {
        try {
            SimpleDateFormat mDateFormat = new SimpleDateFormat();
            mDateFormat.applyPattern("dd MMM yyyy, hh:mm a");
            tvdate.setText(mDateFormat.format(new Date().getTime()));
        } catch (Exception p) {
            p.printStackTrace();
        }
    }


}
