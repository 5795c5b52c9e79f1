/*
 * Lets a user agree to join Payback and then asks the backend whether the stored mobile number is
 * already linked, routing the user by the answer. A tap on the button calls hitApiRequest with
 * code 48, which builds a PAYBACK service request and hands it to NetworkEngine with this activity
 * as listener. The reply arrives in updateView, which branches on that same code. A status of "0"
 * opens the registration form and closes this screen, while "1" and "2" show the host's
 * description in a dialog.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackIsMobilelinkedResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class PaybackRegTNC extends BaseActivity {

    private TextView btn_great, paybackMSG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payback_registration_initiation);
        onCreateInit();
    }

    public void onCreateInit() {
        initialiseToolBar(true, getString(R.string.payback_redeem_header));

        paybackMSG = findViewById(R.id.paybackMSG);
        paybackMSG.setText(getResources().getString(R.string.join_payback));

        btn_great = findViewById(R.id.btn_great);
        btn_great.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 48 selects the is-mobile-linked request in hitApiRequest and the matching
                // branch in updateView.
                hitApiRequest(48);

            }
        });

    }

    private void hitApiRequest(int servicename) {

        try {
            // With no network the request is never built, so no progress dialog is shown and
            // updateView is not called.
            if (!ConnectivityUtils.isNetworkEnabled(getBaseContext())) {
                showNetworkErrorDialog();
                return;
            }

            // Both values keep these defaults for any code other than 48 or 52, leaving an empty
            // service name and no response class.
            String STRING_SERVICE_NAME = "";
            Class serviceClass = null;

            PaybackServiceRequestModel paybackServiceRequestModel = new PaybackServiceRequestModel();


            // The code chooses both the service name written into the request body and the class
            // the reply is parsed into; these must agree for the cast in updateView to succeed.
            switch (servicename) {
                // is-mobile-linked check
                case 48:
                    serviceClass = PaybackIsMobilelinkedResponseModel.class;

                    STRING_SERVICE_NAME = "PAYBACK_ISMOBILELINKED";
                    break;

                // link mobile
                case 52:
                    serviceClass = PaybackGetAccBalResponseModel.class;

                    STRING_SERVICE_NAME = "PAYBACK_LINKMOBILE";
                    break;

            }

            User user = new User();
            // The mobile number stored under "MobileNo" is used twice: as the user's mdn here and,
            // trimmed, to build the transaction info.
            user.setMdn(OxigenPrefrences.getInstance(PaybackRegTNC.this).getString("MobileNo"));

            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(PaybackRegTNC.this).getString("MobileNo").trim(), "Get User balance for mobile");

            paybackServiceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            paybackServiceRequestModel.setTransaction_info(transactionInfoModel);
            paybackServiceRequestModel.setUser(user);
            paybackServiceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(PaybackRegTNC.this));
            // Params are sent empty; this call carries only the common channel, transaction, user
            // and device blocks.
            paybackServiceRequestModel.setParams(new ParamsModel());

            // The service request is wrapped in an envelope that names the service and version
            // "1.0".
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(STRING_SERVICE_NAME);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(paybackServiceRequestModel);


            showProgressdialog();

            String URL = UrlManager.getInstance(this).getZuul_oxiface_baseurl();

            showProgressdialog();

            // The request type set here is the number updateView switches on. OLD_APIS is the
            // format whose reply nests response_info and details under service_response, as read
            // in updateView.
            NetworkEngine.with(getBaseContext())
                    .setRequestType(servicename)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(servicename)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(STRING_SERVICE_NAME)
                    .setClassType(serviceClass)
                    .setUrl(URL)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int serviceType) {

        // The progress dialog is hidden first so that it closes on failure as well as on success.
        hideProgressDialog();

        if (!isSuccess) {
            // On failure the response object's text is shown as is in a short toast.
            Toast.makeText(getBaseContext(), response.toString(), Toast.LENGTH_SHORT).show();
        } else {

            switch (serviceType) {
                case 48:

                    PaybackIsMobilelinkedResponseModel serviceResponse = (PaybackIsMobilelinkedResponseModel) response;
                    // Only host codes in SUCCESS_LIST lead anywhere; any other code ends this
                    // branch with no message.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(serviceResponse.getService_response().getResponse_info().getHost_code())) {

                        String status = serviceResponse.getService_response().getDetails().getStatus();
                        // Status "0" moves on to the sign-up form, and finish() removes this
                        // screen so back from the form does not return here. A status other than
                        // "0", "1" or "2" does nothing.
                        if (status.equals("0")) {
                            Intent intent = new Intent(PaybackRegTNC.this, PaybackRegistration.class);
                            startActivity(intent);
                            finish();
                        } else if (status.equals("2")) {

                            // Statuses "2" and "1" get the same dialog, showing the host
                            // description with an OK button label.
                            OperatorInfoDialog dialog = new OperatorInfoDialog(serviceResponse.getService_response().getResponse_info().getHost_description(),
                                    "", PaybackRegTNC.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                            dialog.showDialog();
                        } else if (status.equals("1")) {
                            OperatorInfoDialog dialog = new OperatorInfoDialog(serviceResponse.getService_response().getResponse_info().getHost_description(),
                                    "", PaybackRegTNC.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                            dialog.showDialog();
                        }
                    }


                    break;


                case 52:

                    PaybackGetAccBalResponseModel getAccBalResponseModel = (PaybackGetAccBalResponseModel) response;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getAccBalResponseModel.getService_response().getResponse_info().getHost_code())) {

                        Intent intent = new Intent(PaybackRegTNC.this, PaybackRegistrationLinkingSuccess.class);
                        // The "LinkingORResig" extra tells the success screen that this was a
                        // linking rather than a registration.
                        intent.putExtra("LinkingORResig", "Linking");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    } else {
                        OperatorInfoDialog dialog = new OperatorInfoDialog(getAccBalResponseModel.getService_response().getResponse_info().getHost_description(),
                                "", PaybackRegTNC.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                        dialog.showDialog();
                    }
                    break;


            }
        }

    }
}
