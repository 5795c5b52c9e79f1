/*
 * Shows the Payback success screen after registration or linking and, when the screen was opened
 * for linking, asks the server for the account balance before moving on. onCreateInit fills in the
 * message and the stored card number, then wires the button. In the "Linking" case the button
 * calls hitApiRequest(49), which builds a PAYBACK_GETACCOUNTBALANCE request and hands it to
 * NetworkEngine with this activity as the listener. The reply comes back through updateView under
 * tag 49. It either opens PaybackRedeem with the returned details or shows a dialog whose OK press
 * reaches onOkClicked and returns to the dashboard.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class PaybackRegistrationLinkingSuccess extends BaseActivity implements OKCallBackListener {

    private TextView btn_great, paybackMSG, accNumberSuccess;
    private String paybackCardNumber = "", paybackCardNumberFormatted = "", mPaybackStatus;
    /**
     * Details from the last successful balance reply, passed to PaybackRedeem as the "payback"
     * extra.
     */
    PaybackGetAccBalResponseModel.Details detail;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payback_successful_registration);
        onCreateInit();

    }

    /**
     * Must run after setContentView, since every findViewById here reads the
     * payback_successful_registration layout.
     */
    public void onCreateInit() {
        initialiseToolBar(true, getString(R.string.payback_redeem_header));
        paybackMSG = (TextView) findViewById(R.id.paybackMSG);
        accNumberSuccess = (TextView) findViewById(R.id.accNumberSuccess);


        // The intent extra "reg" picks the message. Exactly "Linking", compared case-sensitively
        // here, swaps in the linking text; any other value or no value keeps the layout's default
        // text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("reg")) && getIntent().getStringExtra("reg").equals("Linking")) {
            paybackMSG.setText(getResources().getString(R.string.payback_linking_sucsess));
        }

        // The formatted card number is read from preferences under
        // "payback_card_number_formatted", not from the intent. When it is empty, the layout's own
        // text stays.
        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(PaybackRegistrationLinkingSuccess.this).getString("payback_card_number_formatted"))) {
            accNumberSuccess.setText(OxigenPrefrences.getInstance(PaybackRegistrationLinkingSuccess.this).getString("payback_card_number_formatted"));
        }

        btn_great = (TextView) findViewById(R.id.btn_great);
        btn_great.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button reads "reg" again at click time. "Linking", compared ignoring case
                // here, fetches the balance. Any other non-empty value opens the dashboard and
                // finishes this screen. No value opens the dashboard without finishing it.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("reg"))) {
                    if (getIntent().getStringExtra("reg").equalsIgnoreCase("Linking")) {
                        hitApiRequest(49);

                    } else {
                        Intent it = new Intent(PaybackRegistrationLinkingSuccess.this, DashboardActivity.class);
                        // SINGLE_TOP with CLEAR_TOP reuses a running DashboardActivity and removes
                        // the activities above it, instead of stacking a new copy.
                        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        finish();
                    }
                } else {
                    Intent it = new Intent(PaybackRegistrationLinkingSuccess.this, DashboardActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                }

            }
        });

    }

    /**
     * mRequest_type is also the tag that updateView later switches on. Only 49 is mapped, so any
     * other value leaves serviceType empty and response_class null.
     */
    private void hitApiRequest(int mRequest_type) {
        try {

            // With no network the error dialog is shown, and neither the request nor the progress
            // dialog is started.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }

            String serviceType = "";
            Class response_class = null;
            switch (mRequest_type) {
                case 49:
                    response_class = PaybackGetAccBalResponseModel.class;
                    serviceType = "PAYBACK_GETACCOUNTBALANCE";
                    break;
            }

            User user = new User();
            // The "MobileNo" stored in preferences identifies the user both in the User block and
            // in the transaction info.
            user.setMdn(OxigenPrefrences.getInstance(PaybackRegistrationLinkingSuccess.this).getString("MobileNo"));

            TransactionInfoModel transInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(PaybackRegistrationLinkingSuccess.this).getString("MobileNo").trim(), "Get User balance for mobile");

            PaybackServiceRequestModel serviceRequest = new PaybackServiceRequestModel();
            serviceRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            serviceRequest.setTransaction_info(transInfo);
            serviceRequest.setUser(user);
            serviceRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(PaybackRegistrationLinkingSuccess.this));
            // Params is set to a fresh empty ParamsModel, so the request carries no extra
            // parameters beyond user, device, channel and transaction info.
            serviceRequest.setParams(new ParamsModel());



            // The envelope names the service, fixes the version at "1.0" and wraps the service
            // request built above.
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequest);


            // The progress dialog opened here is closed at the top of updateView when the reply
            // arrives.
            showProgressdialog();
            String url = UrlManager.getInstance(PaybackRegistrationLinkingSuccess.this).getZuul_oxiface_baseurl();
            // The reply is parsed into response_class and delivered to updateView with
            // mRequest_type as its tag. The fixed HTTP method value 1 and the OLD_APIS response
            // format are passed as they stand.
            NetworkEngine.with(PaybackRegistrationLinkingSuccess.this)
                    .setRequestType(mRequest_type)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(mRequest_type)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceType)
                    .setClassType(response_class)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(Object object, boolean hasError, int tag) {
        hideProgressDialog();
        if (!hasError) {
            Toast.makeText(getApplicationContext(), object.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (tag) {
                case 49:
                    PaybackGetAccBalResponseModel paybackResponseGetAccBalResponseModel = (PaybackGetAccBalResponseModel) object;
                    // The reply counts as success only when its host code is in
                    // ApiConstants.RESPONSE_CODE.SUCCESS_LIST. In that case the details go to
                    // PaybackRedeem and this screen closes.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(paybackResponseGetAccBalResponseModel.getService_response().getResponse_info().getHost_code())) {
                        detail = paybackResponseGetAccBalResponseModel.getService_response().getDetails();
                        Intent it = new Intent(PaybackRegistrationLinkingSuccess.this, PaybackRedeem.class);
                        it.putExtra("payback",detail);
                        startActivity(it);
                        finish();
                    } else {
                        String failureMsg = paybackResponseGetAccBalResponseModel.getService_response().getResponse_info().getHost_description();
                        // For any other host code, the server's host description is shown in an OK
                        // dialog. This activity is passed as the callback, so the OK press lands
                        // in onOkClicked.
                        new OperatorInfoDialog(failureMsg, "", PaybackRegistrationLinkingSuccess.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1, this).showDialog();
                    }
                    break;
            }
        }

    }

    @Override
    public void onOkClicked() {
        // NEW_TASK with CLEAR_TASK starts the dashboard as the root of a fresh task, dropping
        // every activity of the old task, this screen included.
        Intent it = new Intent(PaybackRegistrationLinkingSuccess.this, DashboardActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }
}
